package tw.com.zaltalin.ipeenapp.model.constants;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;

/*
    IMAGELOADER OPTION LIST
 */
public enum  DisplayImageOptionsType {

    /**
     * Each options object is built once when the enum loads and is shared by every caller. POI and
     * POIES differ only in scale type, NONE versus EXACTLY_STRETCHED. Flashbuy leaves out the
     * .a(true) call the other entries make.
     */
    DEFAULT( new f()
            .a(2130837928)
            .b(2130837927)
            .c(2130837927)
            .a(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .a(true)
            .b(true)
            .c(true)
            .a())
    ,MediaES( new f()
            .a(2130837928)
            .b(2130837873)
            .c(2130837873)
            .a(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .a(true)
            .b(true)
            .c(true)
            .a())
    ,Flashbuy( new f()
            .a(2130837928)
            .b(2130837871)
            .c(2130837871)
            .a(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .b(true)
            .c(true)
            .a())
    ,POI( new f()
            .a(2130837928)
            .b(2130837818)
            .c(2130837818)
            .a(ImageScaleType.NONE) //圖片縮放模式
            .a(true)
            .b(true)
            .c(true)
            .a())
    ,POIES( new f()
            .a(2130837928)
            .b(2130837818)
            .c(2130837818)
            .a(ImageScaleType.EXACTLY_STRETCHED) //圖片縮放模式
            .a(true)
            .b(true)
            .c(true)
            .a())
        ;

    private final d_2 displayImageOptions;

    private DisplayImageOptionsType(d_2 displayImageOptions){
        this.displayImageOptions = displayImageOptions;
    }

    public d_2 getDisplayImageOptions() {
        return displayImageOptions;
    }
}
