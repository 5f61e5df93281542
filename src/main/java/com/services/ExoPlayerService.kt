package com.services

import androidx.lifecycle.LifecycleService

class ExoPlayerService : LifecycleService() {


}
