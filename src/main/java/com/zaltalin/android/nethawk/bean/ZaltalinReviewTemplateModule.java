/*
 * Groups a template id, a notPublic flag and six section objects: poi, score, price, content,
 * picture and recommend-dish. Each getter returns its field unchanged and each setter stores its
 * argument, so any section that was never set stays null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewTemplateModule implements Serializable {
    /**
     * Defaults to 0 until setTemplateId is called.
     */
    private int templateId;
    private boolean notPublic;
    /**
     * No section field has a default, so callers must check each section getter for null before
     * use.
     */
    private ZaltalinReviewPoiModule poiSection;
    private ZaltalinReviewScoreModule scoreSection;
    private ZaltalinReviewPriceModule priceSection;
    private ZaltalinReviewContentModule contentSection;
    private ZaltalinReviewPicModule pictureSection;
    private ZaltalinReviewRecommendDishModule recommendDishSection;

    public final int getTemplateId() {
        return templateId;
    }

    public final void setTemplateId(int v) {
        templateId = v;
    }

    /**
     * Returns the raw flag, which is false unless setNotPublic(true) was called.
     */
    public final boolean getNotPublic() {
        return notPublic;
    }

    public final void setNotPublic(boolean v) {
        notPublic = v;
    }

    public final ZaltalinReviewPoiModule getPoiSection() {
        return poiSection;
    }

    public final void setPoiSection(ZaltalinReviewPoiModule v) {
        poiSection = v;
    }

    public final ZaltalinReviewScoreModule getScoreSection() {
        return scoreSection;
    }

    public final void setScoreSection(ZaltalinReviewScoreModule v) {
        scoreSection = v;
    }

    public final ZaltalinReviewPriceModule getPriceSection() {
        return priceSection;
    }

    public final void setPriceSection(ZaltalinReviewPriceModule v) {
        priceSection = v;
    }

    public final ZaltalinReviewContentModule getContentSection() {
        return contentSection;
    }

    public final void setContentSection(ZaltalinReviewContentModule v) {
        contentSection = v;
    }

    public final ZaltalinReviewPicModule getPictureSection() {
        return pictureSection;
    }

    public final void setPictureSection(ZaltalinReviewPicModule v) {
        pictureSection = v;
    }

    public final ZaltalinReviewRecommendDishModule getRecommendDishSection() {
        return recommendDishSection;
    }

    /**
     * Stores the argument as given, including null.
     */
    public final void setRecommendDishSection(ZaltalinReviewRecommendDishModule v) {
        recommendDishSection = v;
    }
}
