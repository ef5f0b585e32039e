/*
 * Response holding a total count and an array of MediaInfoListVo entries; total defaults to 0 and
 * the array to null.
 */
package tw.com.zaltalin.ipeenapp.vo;

public class GetMediasVo {

    private int total;
    private MediaInfoListVo[] medias;
    
    public GetMediasVo(){}

    public MediaInfoListVo[] getMedias() {
        return medias;
    }

    public int getTotal() {
        return total;
    }

    public void setMedias(MediaInfoListVo[] medias) {
        this.medias = medias;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    
}
