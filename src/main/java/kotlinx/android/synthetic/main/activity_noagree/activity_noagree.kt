// Written by hand in place of the Kotlin Android Extensions' synthetic view properties of activity_noagree.
package kotlinx.android.synthetic.main.activity_noagree

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tellerel.core.R

val Activity.main_viewpager: ViewPager get() = findViewById(R.id.main_viewpager)
val Activity.now_in: TextView get() = findViewById(R.id.now_in)
