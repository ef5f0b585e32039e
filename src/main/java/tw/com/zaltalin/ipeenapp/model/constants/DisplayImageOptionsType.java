/*
 * Names a fixed set of Universal Image Loader display settings, so image-loading callers pick a
 * constant instead of building options themselves. Every entry uses the same loading placeholder
 * int, caches in memory and on disk, and gives one int for both its empty-URI and failure
 * placeholders. DEFAULT and MediaES differ only in that placeholder int, and so do DEFAULT and
 * POIES.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/*
    IMAGELOADER OPTION LIST
 */
public enum  DisplayImageOptionsType {

    /**
     * Each options object is built once when the enum loads and is shared by every caller. POI and
     * POIES differ only in scale type, NONE versus EXACTLY_STRETCHED. Flashbuy leaves out the
     * .resetViewBeforeLoading(true) call the other entries make.
     */
    DEFAULT( new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837928)
            .showImageForEmptyUri(2130837927)
            .showImageOnFail(2130837927)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build())
    ,MediaES( new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837928)
            .showImageForEmptyUri(2130837873)
            .showImageOnFail(2130837873)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build())
    ,Flashbuy( new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837928)
            .showImageForEmptyUri(2130837871)
            .showImageOnFail(2130837871)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build())
    ,POI( new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837928)
            .showImageForEmptyUri(2130837818)
            .showImageOnFail(2130837818)
            .imageScaleType(ImageScaleType.NONE) //圖片縮放模式
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build())
    ,POIES( new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837928)
            .showImageForEmptyUri(2130837818)
            .showImageOnFail(2130837818)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build())
        ;

    /**
     * Set once by the constructor from the options built in the constant's declaration, and final,
     * so the reference cannot be swapped later.
     */
    private final DisplayImageOptions displayImageOptions;

    private DisplayImageOptionsType(DisplayImageOptions displayImageOptions){
        this.displayImageOptions = displayImageOptions;
    }

    /**
     * Returns the one instance built for this constant, so all callers that use a constant share
     * the same object; a change in behaviour belongs in that constant's builder chain.
     */
    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }
}
