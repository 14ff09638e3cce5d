// Stand-in for the sign-in service, which these sources don't include: it writes the session that a
// sign-in would leave (user 1001 of the server stand-in's data, with a float icon image).
package apistub

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.elvonex.core.session.UserSession
import java.io.File

object SignIn {
    fun signIn(context: Context) {
        UserSession.uid = "1001"
        UserSession.userId = "1001"
        UserSession.memberId = "5001"
        UserSession.token = "token-1001"
        val icon = File(context.filesDir, "float_icon.png")
        icon.outputStream().use {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0xFC, 0x94, 0x4F)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        UserSession.floatIconPath = icon.path
    }
}
