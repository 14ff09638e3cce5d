/*
 * Keeps the complaint form and a ComplaintFormViewModel in step in both directions. From view to
 * model, text watchers installed at construction copy each contact field into viewModel after
 * every edit. From model to view, executeBindings writes the game name and time and copies the
 * contact values back into their fields. A field is rewritten only when its text differs, which
 * avoids moving the cursor and firing the watcher again for no change.
 */
package com.tellerel.core.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.pager.weal.community.viewmodel.ComplaintFormViewModel

/** activity_complaint_suggest: the complaint form; its contact fields are kept in viewModel both ways. */
class ComplaintSuggestBinding(root: View) : ViewDataBinding(root) {
    @JvmField val typeRecycler: RecyclerView = root.findViewById(R.id.type_recycler)
    @JvmField val pictureRecycler: RecyclerView = root.findViewById(R.id.picture_recycler)
    @JvmField val contentEdit: EditText = root.findViewById(R.id.content_edit)
    @JvmField val submitButton: TextView = root.findViewById(R.id.submit_button)
    private val tvGameName: TextView = root.findViewById(R.id.tv_game_name)
    private val tvTime: TextView = root.findViewById(R.id.tv_time)
    private val editName: EditText = root.findViewById(R.id.edit_name)
    private val editQQ: EditText = root.findViewById(R.id.edit_qq)
    private val editTel: EditText = root.findViewById(R.id.edit_tel)

    var viewModel: ComplaintFormViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    init {
        // While viewModel is null, edits are dropped rather than stored anywhere.
        editName.keep { viewModel?.contactName = it }
        editQQ.keep { viewModel?.contactQQ = it }
        editTel.keep { viewModel?.contactTel = it }
    }

    private fun EditText.keep(into: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only the finished text is passed on, once for each change.
        override fun afterTextChanged(s: Editable) = into(s.toString())
    })

    override fun executeBindings() {
        // Without a model nothing is written, and the fields keep what the user typed.
        val vm = viewModel ?: return
        tvGameName.text = vm.gameName
        tvTime.text = vm.time
        // A null value counts as empty. For example, a blank field with value null is left alone,
        // while a field holding 123 with value null is cleared by setText(null).
        listOf(editName to vm.contactName, editQQ to vm.contactQQ, editTel to vm.contactTel).forEach { (edit, value) ->
            if (edit.text.toString() != (value ?: "")) edit.setText(value)
        }
    }
}
