/*
 * Shows a timed loading overlay. show opens an inner non-cancelable progress dialog on a
 * transparent window instead of this dialog, then starts a one-second Handler tick through
 * loadingCounter. The ticks close the overlay after about five seconds, and dismiss resets count,
 * hides the inner dialog and drops the pending tick.
 */
package com.tordavex

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.welnonex.ui.tabbar.TabBarActivity
import com.renlelix.common.R

class WebviewAlertDialog (activity: TabBarActivity) : AlertDialog(activity) {
    private var mDialog: AlertDialog? = null
    private var count: MutableLiveData<Int> = MutableLiveData(0)
    private var runnable: Runnable? = null
    private var handler = Handler()

    override fun show() {
        if (mDialog == null) {
            mDialog = Builder(context).setView(View.inflate(context, R.layout.progressbar_dialog, null))
                .setCancelable(false).create()
            mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Returning while visible stops a repeated show from starting a second tick chain.
        if (mDialog != null && mDialog!!.isShowing) return
        mDialog?.show()

        loadingCounter()
    }

    override fun dismiss() {
        count.postValue(0)
        mDialog?.dismiss()
        runnable?.let { handler.removeCallbacks(it) }
    }

    // Ticks once a second and dismisses the progress dialog after about five ticks.
    private fun loadingCounter(){
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {

                count.value?.let {
                    // Example: show posts 1, and the ticks at one to four seconds post 2 through
                    // 5. The tick at five seconds sees 5 and calls the overridden dismiss, which
                    // also clears the count.
                    if (it >= 5){
                        runnable?.let {
                            handler.removeCallbacks(it)
                        }
                        count.postValue(0)
                        dismiss()
                    }else{
                        count.postValue( it + 1 )
                        runnable?.let {
                            handler.postDelayed(it, 1000)
                        }

                    }
                }
            }
        }
        count.value?.let {
            count.postValue( it + 1 )
        }
        runnable?.let {
            handler.postDelayed(it, 1000)
        }

    }

}
