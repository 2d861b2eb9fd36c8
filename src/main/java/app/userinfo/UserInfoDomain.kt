/*
 * Nullable user profile fields. withUserName returns a new copy in which only userName is
 * replaced, leaving the original unchanged.
 */
package app.userinfo

data class UserInfoDomain(val id:String?,
                        val status:String?,
                        val firstName:String?,
                        val lastName:String?,
                        val email:String?,
                        val phoneNumber:String?,
                        val avatarFilename:String?,
                        val userName:String?) {
    fun withUserName(userName: String?) = copy(userName = userName)
}
