package theme

import android.content.Context
import android.graphics.Color

// Status text colours of the start screen: amber while offline or retrying, green once the plan is known.
object StatusColors {
    fun warning(ctx: Context): Int = Color.parseColor("#F59E0B")

    fun success(ctx: Context): Int = Color.parseColor("#2BC4A1")
}
