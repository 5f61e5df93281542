/*
 * Resends an account activation email and reports the outcome through one LiveData string. The
 * public method reads a string resource on the main thread, then passes a suspending repository
 * call to a helper. The helper runs that call on the IO dispatcher and posts either a fixed
 * success sentence or the mapped error text.
 */
package com.zalnevan.ui.signupconfirmation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.PlayerApp
import com.miratra.getErrorMessage
import com.ixritix.UserRepository
import com.renlelix.common.enums.ResultStatus
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignupConfirmationViewModel : ViewModel() {

    var userRepository: UserRepository = UserRepository()


    /**
     * Starts empty. Success and failure both post here, so observers see one message stream.
     */
    private val _errorMessage: MutableLiveData<String> = MutableLiveData<String>("")
    val errorMessage: MutableLiveData<String> = _errorMessage


    fun resendActivationEmail(email: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val actualID = PlayerApp.appInstance.getString(
                R.string.ActualID
            )

            // The lambda is not run here. The helper invokes it later, inside its own IO
            // coroutine.
            getActivationEmail {
                userRepository.resendActivationEmail(actualID, email)
            }
        }
    }

    private fun getActivationEmail(
        updateFunction: suspend () -> ResultStatus
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val errorMessage = updateFunction()
                .getErrorMessage(PlayerApp.appInstance)

            // No error message means the request succeeded
            if(errorMessage == null){
                // postValue is needed because this coroutine runs off the main thread, where
                // setValue would throw.
                _errorMessage.postValue("An email with activation link has been sent")
            } else {
                _errorMessage.postValue(errorMessage)
            }

        }
    }


}
