/*
 * Photo picker whose initViews reads the arguments, collects device image paths newest first and
 * creates the grid fragment, while onCreate adds the title button that returns the chosen paths.
 * The fragment and camera flow share the photos and selectedPhotos lists through the public
 * getters and mutators. args is lateinit and read in onCreate after super.onCreate, so initViews
 * must have run by then.
 */
package tw.com.zaltalin.android.business.photo

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.widget.TextView
import tw.com.zaltalin.android.base.BaseFragmentActivity
import tw.com.zaltalin.android.business.photo.select.PhotoSelectArgs
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R

/**
 * The photo picker (zaltalin://www.zaltalin.com/photoselect): the device's photos in
 * SelectPhotoFragment's grid; the title button hands the chosen paths back under selectedPhotosKey.
 */
class SelectPhotoActivity : BaseFragmentActivity() {
    private lateinit var args: PhotoSelectArgs
    private val photos = ArrayList<String>()
    private val selectedPhotos = ArrayList<String>()
    private var previewStartPosition = 0

    override fun initViews(): Fragment {
        args = PhotoSelectArgs(intent)
        args.selectedPhotos?.let { selectedPhotos.addAll(it) }
        // Queries only the file path column, ordered by DATE_ADDED descending; a null cursor
        // leaves only the preselected paths.
        val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
        cursor?.use { while (it.moveToNext()) photos.add(it.getString(0)) }
        // Preselected paths missing from the media store go in front in their own order, e.g.
        // preselected [a, x] with store [a, b] gives [x, a, b].
        photos.addAll(0, selectedPhotos.filter { it !in photos })
        val fragment = SelectPhotoFragment()
        fragment.setMaxCount(getMaxSelectedCount())
        return fragment
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.ugc_photo_select_title)
        val layout = LayoutInflater.from(this).inflate(R.layout.ugc_photo_next, null, false)
        val next = layout.findViewById<TextView>(R.id.photo_next)!!
        args.rightTopText?.let { next.text = it }
        next.setOnClickListener {
            // Needs at least one chosen photo; the list goes back in its current order.
            if (hasSelectedPhotos()) {
                setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(ReviewConstants.selectedPhotosKey, selectedPhotos))
                finish()
            } else {
                showToast(getString(R.string.ugc_toast_select_at_least_onephoto))
            }
        }
        addRightBtn(layout)
    }

    fun getSelectionMode(): Int = args.selectionMode ?: 0

    fun getSource(): String? = args.mode

    /**
     * A missing, zero or negative maxNum means 9, e.g. maxNum 3 gives 3 and maxNum 0 gives 9.
     */
    fun getMaxSelectedCount(): Int = args.maxNum?.takeIf { it > 0 } ?: 9

    fun getPhotos(): ArrayList<String> = photos

    fun getSelectedPhotos(): ArrayList<String> = selectedPhotos

    fun hasSelectedPhotos(): Boolean = selectedPhotos.isNotEmpty()

    fun setPreviewStartPosition(position: Int) {
        previewStartPosition = position
    }

    fun updateSelectedPhotos(selected: ArrayList<String>) {
        // Passing the activity's own list is skipped, since clearing it first would empty the
        // source before the copy.
        if (selected !== selectedPhotos) {
            selectedPhotos.clear()
            selectedPhotos.addAll(selected)
        }
    }

    /** Shows every photo from the tapped one, or only the chosen ones, in the large photo view. */
    fun showPreview(all: Boolean) {
        // Both lists are copied for the preview; only the full list starts at the stored position,
        // the chosen ones always from 0.
        ZaltalinRouterKt.openLargePhoto(this, ArrayList(if (all) photos else selectedPhotos), if (all) previewStartPosition else 0)
    }

    /** A photo the camera just took goes first in the grid and, room left, among the chosen ones. */
    fun addPhoto(path: String, select: Boolean) {
        photos.add(0, path)
        // A full selection leaves the new photo unchosen, e.g. with the default limit of 9 and 9
        // chosen it only joins the grid.
        if (select && selectedPhotos.size < getMaxSelectedCount()) {
            selectedPhotos.add(path)
        }
    }

    fun onPhotoTaken(path: String) {
        // Does nothing unless the fragment tagged agentfragment is a SelectPhotoFragment;
        // otherwise it redraws the grid from photos with an empty map and resyncs the selection
        // and the preview label.
        val fragment = supportFragmentManager.findFragmentByTag("agentfragment") as? SelectPhotoFragment ?: return
        fragment.showPhotos(photos, HashMap())
        fragment.syncSelectedPhotos()
        fragment.refreshPreviewLabel()
    }
}
