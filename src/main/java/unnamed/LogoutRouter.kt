package unnamed

/** Where a confirmed logout goes: the session ends and the app goes on signed out. */
class LogoutRouter {
    fun onLogoutConfirmed() {
        UserManager.getInstance().logout()
    }
}
