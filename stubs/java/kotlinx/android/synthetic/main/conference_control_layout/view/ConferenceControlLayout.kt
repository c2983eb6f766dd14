// Stand-in for the Kotlin Android Extensions accessors generated for layout conference_control_layout
// (kotlinx.android.synthetic.main.conference_control_layout.view.*; the Gradle-only compiler plugin
// is not here): each view of the layout by its id, looked up under the view it is read on.
package kotlinx.android.synthetic.main.conference_control_layout.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norveto.alvitra.R

val View.back_content_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.back_content_layout)!!
val View.conf_num: TextView get() = findViewById<TextView>(R.id.conf_num)!!
val View.conf_p: TextView get() = findViewById<TextView>(R.id.conf_p)!!
val View.conf_time: TextView get() = findViewById<TextView>(R.id.conf_time)!!
val View.waiting_num: TextView get() = findViewById<TextView>(R.id.waiting_num)!!
val View.control_start: ImageView get() = findViewById<ImageView>(R.id.control_start)!!
val View.control_start_tv: TextView get() = findViewById<TextView>(R.id.control_start_tv)!!
val View.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val View.control_quit: ImageView get() = findViewById<ImageView>(R.id.control_quit)!!
