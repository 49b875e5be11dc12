package app.login

/**
 * Result of a one-key login step: code 200 with the token, 201 on failure, 202 when switched to
 * another login.
 */
interface LoginResultListener {
    fun onLoginResult(code: Int, message: String, token: String?)
}
