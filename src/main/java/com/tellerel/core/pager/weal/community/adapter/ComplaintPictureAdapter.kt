/*
 * Binds each chosen picture to a grid cell. A cell whose compressed path is empty shows the add
 * button, and any other cell shows the picture and a delete button. Both buttons report through
 * the PictureActionListener.
 */
package com.tellerel.core.pager.weal.community.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.tellerel.core.R
import com.tellerel.core.listener.picture.PictureActionListener
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.setVisible

/** The chosen pictures; an entry without a path is the add cell. */
class ComplaintPictureAdapter(private val listener: PictureActionListener) :
    BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_complaint_picture) {

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        // Only the compressed path decides the cell's kind, so an item that has only an original
        // path still counts as the add cell.
        val path = item.compressPath
        val add = holder.getView<View>(R.id.mine_family_rocord_default_add_tv)
        val image = holder.getView<ImageView>(R.id.mine_family_rocord_iv)
        val delete = holder.getView<View>(R.id.mine_family_rocord_delete_iv)
        add.setVisible(path.isNullOrEmpty())
        image.setVisible(!path.isNullOrEmpty())
        delete.setVisible(!path.isNullOrEmpty())
        if (!path.isNullOrEmpty()) ImageLoader.load(image, "file://$path")
        // The add button passes null and the delete button passes the cell's path, so the listener
        // can tell the two apart by its second argument.
        add.setOnClickListener { listener.onPictureAction(it, null) }
        delete.setOnClickListener { listener.onPictureAction(it, path) }
    }
}
