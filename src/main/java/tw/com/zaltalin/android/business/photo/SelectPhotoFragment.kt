/*
 * Shows a grid of photos inside SelectPhotoActivity, keeps the grid's selection and the activity's
 * selection in step, and lets the user take a new photo with the camera. onCreateView inflates the
 * layout and wires the preview button. onActivityCreated then sets root to the host activity and
 * loads the host's selection mode, source, limit, photos and current selection into the grid.
 * Tapping the camera cell requests permissions. The callback picks a folder, records photoPath and
 * starts the capture. onActivityResult then tags the saved file and hands it to root. photoPath is
 * saved and restored under the "phototaking" key, so a camera result can still be matched after
 * the activity is recreated.
 */
package tw.com.zaltalin.android.business.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.util.ExifEditor
import com.sankuai.meituan.android.ui.widget.CustomToast
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.business.permission.PermissionManager
import tw.com.zaltalin.android.business.photo.widget.GridPhotoView
import tw.com.zaltalin.android.custom.tracking.FileProviderUtil
import tw.com.zaltalin.ipeenapp.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SelectPhotoFragment : Fragment() {
    /**
     * Assigned only in onActivityCreated by casting the host, so the fragment must be hosted by
     * SelectPhotoActivity and root must not be used before that call.
     */
    lateinit var root: SelectPhotoActivity
    private var photoGrid: GridPhotoView? = null
    private var previewView: TextView? = null
    /**
     * Absolute path of the file the camera app is told to write. It is set before the capture
     * starts and is read back when the result arrives.
     */
    private var photoPath: String? = null

    /**
     * Tags the camera capture so onActivityResult can tell its result from any other.
     */
    val requestCode: Int = 101
    private var maxCount: Int = 9


    companion object {
        var TAG = "SelectPhotoFragment"
            private set
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = inflater.inflate(R.layout.ugc_photo_select_layout, container, false)
        photoGrid = content.findViewById<GridPhotoView>(R.id.photo_browser)
        previewView = content.findViewById<TextView>(R.id.preview)
        previewView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The preview opens only when the activity already holds a selection. Otherwise a
                // toast is shown, and only if the host is a BaseActivity.
                if (root.hasSelectedPhotos()) {
                    // The grid's preview listener passes true after setting a start position. This
                    // button passes false and sets no position.
                    root.showPreview(false)
                } else {
                    if (activity is BaseActivity) {
                        (activity as BaseActivity).showToast(getString(R.string.ugc_toast_select_at_least_onephoto))
                    }
                }

            }


        })

        return content
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // photoPath is set before the camera is launched and restored from saved state, so a
        // result that arrives after the activity was recreated still finds its file.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && photoPath != null) {
            // The photo is added only if a file actually exists at the recorded path.
            if (File(photoPath!!).exists()) {
                try {
                    // Writes the app's package name into the EXIF Software tag. A failure here is
                    // logged and does not stop the photo from being added.
                    ExifEditor(photoPath).setAttribute(ExifInterface.TAG_SOFTWARE, this.activity!!.applicationInfo.packageName).save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (activity != null) {
                    // Asks the media scanner to index the new file so that other gallery apps can
                    // see it.
                    activity!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$photoPath")))
                }
                // The photo is added to the activity's list first, and only then is onPhotoTaken
                // told about the same path.
                root.addPhoto(photoPath!!, true)
                root.onPhotoTaken(photoPath!!)
            }
        }
    }

    val permissionCallback = object : PermissionManager.PermissionCallback {
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (context == null) {
                return
            }

            // Indexes 0 and 1 follow the order of the array built on camera click, camera first
            // and write-storage second. Both must be granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Folders are tried in this order: public DCIM, then DCIM/Camera under external
                // storage, then a DCIM folder in the app cache. Each one is created if it is
                // missing.
                var path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                // make sure the directory exists
                if (path != null && !path.exists()) {
                    path.mkdirs()
                }
                var usedNoPermissionPath = false

                if (path == null || !path.exists()) {
                    path = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/")
                    // make sure the directory exists
                    if (!path.exists()) {
                        path.mkdirs()
                    }
                }
                if (path == null || !path.exists()) {
                    //if still unavailable, we use cache
                    path = File(activity!!.cacheDir, "DCIM")
                    // make sure the directory exists
                    if (!path.exists()) {
                        path.mkdirs()
                    }
                    // Marks that the file will sit in the app's private cache, so its permissions
                    // are widened below.
                    usedNoPermissionPath = true
                }

                // Gives a name of 14 digits, accurate to the second, plus ".jpg". Two captures in
                // the same second would get the same name.
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(
                        Date())
                val fileName = timeStamp + ".jpg"


                val photo = File(path, fileName)
                // Stored before the camera starts so that onActivityResult and onSaveInstanceState
                // both see it.
                setPhotoPath(photo.absolutePath)
                if (usedNoPermissionPath) {
                    // Passing false for ownerOnly grants read and write to everyone, so the camera
                    // app can write into the private cache file.
                    photo.setWritable(true, false)
                    photo.setReadable(true, false)
                }
                // The camera app writes the full-size image to this URI instead of returning a
                // thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.INSTANCE.getUriForFile(activity!!, photo))
                intent.putExtra("android.intent.extra.videoQuality", 1)//画质清晰
                try {
                    // If no activity can handle the capture intent, the exception is only logged,
                    // and photoPath stays set to the unused file.
                    startActivityForResult(intent, this@SelectPhotoFragment.requestCode)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val toast = CustomToast(context as Activity, getString(R.string.ugc_permission_alert_camera_external_storage), 0)
                    toast.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored before root is read, so a pending camera result still finds its file.
            photoPath = savedInstanceState.getString("phototaking")
        }
        root = activity as SelectPhotoActivity
        photoGrid!!.setSelectionMode(root.getSelectionMode())
        // When the source is "gallery", the grid is built in its no-camera mode. Any other source
        // gets the camera mode.
        photoGrid!!.setSelectionType(if ("gallery" == root.getSource()) GridPhotoView.noCameraType else GridPhotoView.cameraType)
        photoGrid!!.setMaxSelectedCount(root.getMaxSelectedCount())
        photoGrid!!.setPhotos(root.getPhotos())
        // The selection and the label are synced only when the activity already holds chosen
        // photos.
        if (root.hasSelectedPhotos()) {
            syncSelectedPhotos()
            updatePreviewLabel()

        }
        photoGrid!!.setCameraClickListener(object : GridPhotoView.CameraClickListener {
            override fun onCameraClick() {
                val requestPermissions = arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val permissionRationales = arrayOf(
                    getString(R.string.rationale_camera),
                    getString(R.string.rationale_external_storage))
                // Uses request code 0. The callback ignores the request code and reads only
                // grantResults.
                PermissionManager.getInstance().requestPermissions(this@SelectPhotoFragment.context, 0, requestPermissions, permissionRationales, permissionCallback)

            }
        })

        photoGrid!!.setPreviewListener(object : GridPhotoView.PreviewListener {
            override fun onPreview(previewStartPosition: Int, from: String?) {
                root.setPreviewStartPosition(previewStartPosition)
                root.showPreview(true)
            }
        })

        // Each change in the grid is copied to the activity first, because updatePreviewLabel
        // reads the count back from root.
        photoGrid!!.setSelectChangedListener(object : GridPhotoView.SelectChangedListener {
            override fun onSelectChanged(selectedPhotos: java.util.ArrayList<String>) {
                root.updateSelectedPhotos(selectedPhotos)
                updatePreviewLabel()
            }
        })
    }

    fun showPhotos(photos: java.util.ArrayList<String>, photos_id: HashMap<String, Int>) {
        // Does nothing if the grid has not been inflated yet.
        photoGrid?.updatePhotos(photos, photos_id)
    }

    fun syncSelectedPhotos() {
        photoGrid!!.setSelectedPhotos(root.getSelectedPhotos())
    }


    /**
     * The selection lives on root and can change while this fragment is hidden, so it is pulled
     * again each time the fragment is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            syncSelectedPhotos()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("phototaking", photoPath)
    }


    /**
     * Public entry point that lets the activity refresh the label after changing the selection
     * elsewhere.
     */
    fun refreshPreviewLabel() {
        updatePreviewLabel()
    }

    /**
     * Returns early when called before onCreateView has set the view.
     */
    private fun updatePreviewLabel() {
        if (previewView == null) {
            return
        }

        var color: Int
        val photos = root.getSelectedPhotos()
        // For example, 3 selected photos give the count text with 3 in grape_red. With none, the
        // plain tip is shown in black_7f.
        if (photos.size > 0) {
            previewView!!.text = getString(R.string.ugc_photo_preview_count_tip, photos.size)
            color = R.color.grape_red
        } else {
            previewView!!.text = getString(R.string.ugc_photo_preview_tip)
            color = R.color.black_7f
        }
        previewView!!.setTextColor(ContextCompat.getColor(context!!, color))
    }

    /**
     * Called by the permission callback just before the camera starts.
     */
    fun setPhotoPath(path: String?) {
        photoPath = path
    }

}
