/*
 * Keeps the state of a review being written: the overall star, the sub-scores, visibility,
 * pictures, recommended dishes, people count, price, text and ids. applyTemplate fills it from a
 * server template module. The setters, addDish and addPicUrls change it while the user edits, and
 * toSubmitModule flattens it into a submit module with dishes and scores joined by "|". Parcelling
 * carries only the scalar fields and the content. Pictures, scores and dish lists are not written,
 * so an instance rebuilt from a Parcel has them as the no-arg constructor leaves them.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewContentModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPriceModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewRecommendDishModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewScoreModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewScoreVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewSubmitModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ReviewDraft implements Parcelable
{
    /**
     * -1 means no overall star has been chosen; hasStar tests for that value.
     */
    private int                     star    = -1;
    /**
     * The constructor seeds four -1 entries; applyTemplate clears this list and refills it from
     * the template's score list.
     */
    private ArrayList<Integer>      scores  = new ArrayList<>();
    private boolean                 visible = true;
    private final ArrayList<PhotoItem> pictures;
    private int                     dishCount;
    private ArrayList<String>       dishValues;
    private ArrayList<String>       recentDishes;
    private List<String>            dishTags;
    /**
     * Scratch list that every toSubmitModule call refills from dishValues before joining it.
     */
    private final ArrayList<String> selectedDishes;
    private Long                    reviewId;
    private Integer                 templateId;
    private Integer                 peopleNum;
    private Integer                 totalPrice;
    private List<ZaltalinReviewPicVO>  picList;
    private String                  content = "";
    private Integer                 poiId;

    /**
     * Parcelable requires a static CREATOR; passing null selects the creator constructor that
     * takes a marker.
     */
    public static final ReviewDraftCreator CREATOR = new ReviewDraftCreator(null);

    public final int getStar()
    {
        return this.star;
    }

    public final void setStar(int star)
    {
        this.star = star;
    }

    /**
     * Copies each section the template module has into this draft; a missing section leaves the
     * matching fields untouched. Visibility and templateId are overwritten on every call, even
     * when no section is present. Each section getter is called again before each use and checked,
     * so a null there raises a NullPointerException.
     */
    public final void applyTemplate(ZaltalinReviewTemplateModule module)
    {
        Intrinsics.checkParameterIsNotNull(
                module,
                "module");
        if (module.getContentSection() != null)
        {
            ZaltalinReviewContentModule contentSection = module.getContentSection();

            if (contentSection == null)
            {
                Intrinsics.throwNpe();
            }

            this.content = contentSection.getContent();
        }

        // The template stores the inverse flag, so notPublic=true gives visible=false.
        this.visible = true ^ module.getNotPublic();
        if (module.getScoreSection() != null)
        {
            ZaltalinReviewScoreModule scoreSection = module.getScoreSection();
            if (scoreSection == null)
            {
                Intrinsics.throwNpe();
            }

            // The star is set only when the template has one; otherwise the current star, -1 by
            // default, stays.
            if (scoreSection.getStar() != null)
            {
                scoreSection = module.getScoreSection();
                if (scoreSection == null)
                {
                    Intrinsics.throwNpe();
                }

                ZaltalinReviewScoreVO starScore = scoreSection.getStar();
                if (starScore == null)
                {
                    Intrinsics.throwNpe();
                }

                this.star = starScore.getValue();
            }

            // Sub-scores are replaced, not merged: a template with two scores leaves this list
            // with two entries, not four.
            this.scores.clear();
            scoreSection = module.getScoreSection();

            if (scoreSection == null)
            {
                Intrinsics.throwNpe();
            }

            Iterator scoreIterator = scoreSection.getScore().iterator();

            while (scoreIterator.hasNext())
            {
                ZaltalinReviewScoreVO score = (ZaltalinReviewScoreVO) scoreIterator.next();
                this.scores.add(score.getValue());
            }
        }

        final Collection pics;
        if (module.getPictureSection() != null)
        {
            ZaltalinReviewPicModule pictureSection = module.getPictureSection();

            if (pictureSection == null)
            {
                Intrinsics.throwNpe();
            }

            // picList now refers to the template's own list. Each entry is also copied into a new
            // PhotoItem appended to pictures, and pictures is not cleared first.
            this.picList = pictureSection.getPicList();
            pics = (Collection) this.picList;
            boolean empty = pics.isEmpty();

            if (!empty)
            {
                final Iterator picIterator = this.picList.iterator();

                while (true)
                {
                    if (!picIterator.hasNext())
                    {
                        break;
                    }

                    final ZaltalinReviewPicVO pic = (ZaltalinReviewPicVO) picIterator.next();
                    final PhotoItem item = new PhotoItem();
                    item.tag = pic.getTag();
                    item.subTag = pic.getSubTag();
                    item.picComment = pic.getPicComment();
                    // Numbers become strings here; toSubmitModule parses price and photoId back
                    // with Integer.parseInt and Long.parseLong.
                    String text = String.valueOf(pic.getAvgPrice());
                    item.price = text;
                    text = pic.getUrl();
                    item.url = text;
                    text = pic.getUrl();
                    item.path = text;
                    text = String.valueOf(pic.getPicId());
                    item.photoId = text;
                    item.tagType = pic.getTagType();
                    this.pictures.add(item);
                }
            }
        }

        if (module.getRecommendDishSection() != null)
        {
            ZaltalinReviewRecommendDishModule dishSection = module.getRecommendDishSection();

            if (dishSection == null)
            {
                Intrinsics.throwNpe();
            }

            // dishCount is copied as given and is not derived from the values or tags lists.
            this.dishCount = dishSection.getTotalCount();
            dishSection = module.getRecommendDishSection();

            if (dishSection == null)
            {
                Intrinsics.throwNpe();
            }

            // Recommended dish values and tags are appended to the existing lists. Earlier entries
            // stay, so calling applyTemplate twice repeats them.
            if (dishSection.getValues().size() > 0)
            {
                dishSection = module.getRecommendDishSection();

                if (dishSection == null)
                {
                    Intrinsics.throwNpe();
                }

                this.dishValues.addAll((Collection) dishSection.getValues());
            }

            dishSection = module.getRecommendDishSection();
            if (dishSection == null)
            {
                Intrinsics.throwNpe();
            }

            if (dishSection.getTags().size() > 0)
            {
                List tags = this.dishTags;
                dishSection = module.getRecommendDishSection();

                if (dishSection == null)
                {
                    Intrinsics.throwNpe();
                }

                tags.addAll((Collection) dishSection.getTags());
            }
        }

        if (module.getPriceSection() != null)
        {
            ZaltalinReviewPriceModule priceSection = module.getPriceSection();

            if (priceSection == null)
            {
                Intrinsics.throwNpe();
            }

            this.totalPrice = priceSection.getTotalPrice();
        }

        // templateId is set on every call, whatever sections the module has.
        this.templateId = module.getTemplateId();
    }

    public final void setPoiId(Integer poiId)
    {
        this.poiId = poiId;
    }

    public final void setReviewId(Long reviewId)
    {
        this.reviewId = reviewId;
    }

    public final void setContent(String content)
    {
        Intrinsics.checkParameterIsNotNull(
                content,
                "<set-?>");
        this.content = content;
    }

    // Default-argument bridge: bit 2 of the mask means the flag was left out and defaults to false.
    public static void addDish$default(ReviewDraft draft, String dish, boolean recommend, int mask, Object marker)
    {
        draft.addDish(
                dish,
                (mask & 2) != 0 ? false : recommend);
    }

    /**
     * Records a dish the user entered. It is ignored if it already appears in recentDishes,
     * dishValues or dishTags. Otherwise it goes to the front of recentDishes and, when recommend
     * is true, also to the front of dishValues, which is the list toSubmitModule sends. Example:
     * adding "soup" with recommend=true to empty lists gives recentDishes=[soup] and
     * dishValues=[soup]; adding "soup" again changes nothing.
     */
    public final void addDish(final String dish, final boolean recommend)
    {
        Intrinsics.checkParameterIsNotNull(
                dish,
                "dish");
        if (!this.recentDishes.contains(dish) && !this.dishValues.contains(dish) && !this.dishTags.contains(dish))
        {
            this.recentDishes.add(0, dish);
            if (recommend)
            {
                this.dishValues.add(0, dish);
            }
        }
    }

    /**
     * Wraps each path in a new PhotoItem with only path set and appends it after the existing
     * pictures, in list order. Duplicates are not filtered, and an empty list adds nothing.
     */
    public final void addPicUrls(List<String> list)
    {
        Intrinsics.checkParameterIsNotNull(
                list,
                "list");
        final Iterator pathIterator = list.iterator();

        while (pathIterator.hasNext())
        {
            final PhotoItem item = new PhotoItem();
            item.path = (String) pathIterator.next();
            this.pictures.add(item);
        }
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final Integer getPoiId()
    {
        return this.poiId;
    }

    public final void setTotalPrice(Integer totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public final Integer getTotalPrice()
    {
        return this.totalPrice;
    }

    public final void setPeopleNum(Integer peopleNum)
    {
        this.peopleNum = peopleNum;
    }

    public final Integer getPeopleNum()
    {
        return this.peopleNum;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the live list, so a caller that edits it changes what toSubmitModule sends.
     */
    public final ArrayList<Integer> getScores()
    {
        return this.scores;
    }

    /**
     * Creates every list field before any other method can touch it; the Parcel constructor calls
     * this first for the same reason.
     */
    public ReviewDraft()
    {
        this.pictures = new ArrayList<>();
        this.dishValues = new ArrayList<>();
        this.recentDishes = new ArrayList<>();
        this.dishTags = new ArrayList<>();
        this.picList = new ArrayList<>();

        // The loop runs for index 0, 1, 2 and 3 and breaks once index equals last, so scores ends
        // as [-1, -1, -1, -1].
        byte index = 0;
        byte last = 3;

        // four sub-scores, all unset
        if (last >= index)
        {
            do
            {
                int unset = -1;
                this.scores.add(Integer.valueOf(unset));


                if (index == last)
                {
                    break;
                }

                index += 1;
            }
            while (true);
        }

        this.selectedDishes = new ArrayList<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: star, dishCount, reviewId,
     * templateId, poiId, totalPrice, visible flag, peopleNum, content. The boxed ids were written
     * with writeValue, so a null written there reads back as null, and the instanceof checks turn
     * any other type into null as well.
     */
    public ReviewDraft(Parcel parcel)
    {
        this();
        Intrinsics.checkParameterIsNotNull(
                parcel,
                "parcel");
        this.star = parcel.readInt();
        this.dishCount = parcel.readInt();
        Object value = parcel.readValue(long.class.getClassLoader());
        this.reviewId = value instanceof Long ? (Long) value : null;
        value = parcel.readValue(int.class.getClassLoader());
        this.templateId = value instanceof Integer ? (Integer) value : null;
        value = parcel.readValue(int.class.getClassLoader());
        this.poiId = value instanceof Integer ? (Integer) value : null;
        value = parcel.readValue(int.class.getClassLoader());
        this.totalPrice = value instanceof Integer ? (Integer) value : null;
        // Any positive int counts as visible; writeToParcel writes 1 or 0.
        this.visible = parcel.readInt() > 0;
        value = parcel.readValue(int.class.getClassLoader());
        this.peopleNum = value instanceof Integer ? (Integer) value : null;
        String text = parcel.readString();
        // checkExpressionValueIsNotNull throws when the string read is null, so content never
        // becomes null here.
        Intrinsics.checkExpressionValueIsNotNull(
                text,
                "parcel.readString()");
        this.content = text;
    }

    public final boolean isVisible()
    {
        return this.visible;
    }

    /**
     * Returns the live list; items added or removed through it are what toSubmitModule converts.
     */
    public final ArrayList<PhotoItem> getPictures()
    {
        return this.pictures;
    }

    public final int getDishCount()
    {
        return this.dishCount;
    }

    public final ArrayList<String> getDishValues()
    {
        return this.dishValues;
    }

    public final ArrayList<String> getRecentDishes()
    {
        return this.recentDishes;
    }

    public final List<String> getDishTags()
    {
        return this.dishTags;
    }

    public final String getContent()
    {
        return this.content;
    }

    /**
     * Any value of 0 or above counts as set; only -1, the default, or another negative means no
     * star.
     */
    public final boolean hasStar()
    {
        return this.star > -1;
    }

    /**
     * Builds the request body from the draft. Null boxed fields (poiId, peopleNum, totalPrice,
     * reviewId, templateId) become 0. dishValues becomes one "|"-joined string that skips empty
     * entries, scores become one "|"-joined string of every value, and each PhotoItem becomes a
     * pic VO with null text fields replaced by empty strings.
     */
    public final ZaltalinReviewSubmitModule toSubmitModule()
    {
        ZaltalinReviewSubmitModule module = new ZaltalinReviewSubmitModule();
        module.setContent(this.content);
        Integer number = this.poiId;
        int value;

        if (number != null)
        {
            value = number.intValue();
        }
        else
        {
            value = 0;
        }

        module.setPoiId(value);
        // selectedDishes is cleared first so repeated calls do not accumulate dishes from earlier
        // calls.
        this.selectedDishes.clear();
        this.selectedDishes.addAll((Collection) this.dishValues);
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        Iterator<String> dishIterator = this.selectedDishes.iterator();

        // non-empty dishes joined by "|"
        while (dishIterator.hasNext())
        {
            String dish = dishIterator.next();
            if (TextUtils.isEmpty(dish))
            {
                continue;
            }

            // first flips only on the first non-empty dish, so separators go only between kept
            // dishes: ["rice", "", "soup"] gives "rice|soup", and a list of only empty entries
            // gives "".
            if (first)
            {
                first = false;
            }
            else
            {
                builder.append("|");
            }

            builder.append(dish);
        }

        String text = builder.toString();
        Intrinsics.checkExpressionValueIsNotNull(text, "sb.toString()");
        module.setDishTag(text);

        number = this.peopleNum;
        if (number != null)
        {
            value = number.intValue();
        }
        else
        {
            value = 0;
        }

        module.setPeopleNum(value);
        number = this.totalPrice;
        if (number != null)
        {
            value = number.intValue();
        }
        else
        {
            value = 0;
        }

        module.setTotalPrice(value);
        Long id = this.reviewId;
        long longValue;

        if (id != null)
        {
            longValue = id.longValue();
        }
        else
        {
            longValue = 0L;
        }

        module.setReviewId(longValue);
        // star is sent as is, so an unset star goes out as -1.
        module.setStar(this.star);
        number = this.templateId;
        if (number != null)
        {
            value = number.intValue();
        }
        else
        {
            value = 0;
        }

        module.setTemplateId(value);

        List<Integer> scoreList = this.scores;
        builder = new StringBuilder();
        // Every score is kept, including -1 placeholders: the default list gives "-1|-1|-1|-1",
        // and an empty list gives "".
        int last = scoreList.size() - 1;

        if (last >= 0)
        {
            int index = 0;
            do
            {
                int score = scoreList.get(index).intValue();
                if (index != 0)
                {
                    builder.append("|");
                }

                builder.append(score);
                if (index == last)
                {
                    break;
                }

                index += 1;
            }
            while (true);
        }

        text = builder.toString();
        Intrinsics.checkExpressionValueIsNotNull(text, "sb.toString()");
        module.setScoreList(text);
        // visible is inverted back into notPublic, mirroring applyTemplate.
        module.setNotPublic(true ^ this.visible);

        ArrayList<ZaltalinReviewPicVO> picVOs = new ArrayList<>();
        Iterator<PhotoItem> itemIterator = this.pictures.iterator();

        while (itemIterator.hasNext())
        {
            PhotoItem item = itemIterator.next();
            ZaltalinReviewPicVO vo = new ZaltalinReviewPicVO();

            CharSequence price = item.price;
            // avgPrice is set only when price has text; a non-numeric price makes Integer.parseInt
            // throw NumberFormatException, and the whole call fails.
            if (price != null && price.length() != 0)
            {
                String priceText = item.price;
                Intrinsics.checkExpressionValueIsNotNull(
                        priceText,
                        "it.price");
                vo.setAvgPrice(
                        Integer.parseInt(priceText));
            }

            String field = item.tag;
            if (field == null)
            {
                field = "";
            }

            vo.setTag(field);
            field = item.subTag;
            if (field == null)
            {
                field = "";
            }

            vo.setSubTag(field);
            field = item.picComment;
            if (field == null)
            {
                field = "";
            }

            vo.setPicComment(field);
            vo.setTagType(item.tagType);
            field = item.url;
            if (field == null)
            {
                field = "";
            }

            vo.setUrl(field);
            // picId is left unset for pictures without an id, such as those added by addPicUrls; a
            // non-numeric id makes Long.parseLong throw.
            if (!TextUtils.isEmpty(item.photoId))
            {
                String photoId = item.photoId;
                Intrinsics.checkExpressionValueIsNotNull(
                        photoId,
                        "it.photoId");

                vo.setPicId(Long.parseLong(photoId));
            }

            picVOs.add(vo);
        }

        module.setPicList(picVOs);
        return module;
    }

    /**
     * Writes only scalars and the content; any change to the order or set of fields must be
     * repeated in the Parcel constructor. Boxed fields go through writeValue so that null survives
     * the round trip.
     */
    @Override
    public void writeToParcel(
            Parcel parcel,
            int flags)
    {
        Intrinsics.checkParameterIsNotNull(
                parcel,
                "parcel");
        parcel.writeInt(this.star);
        parcel.writeInt(this.dishCount);
        parcel.writeValue(this.reviewId);
        parcel.writeValue(this.templateId);
        parcel.writeValue(this.poiId);
        parcel.writeValue(this.totalPrice);
        // The flags parameter is reused to hold the visible flag as 1 or 0; its incoming value is
        // not used.
        flags = 0;
        if (this.visible)
        {
            flags = 1;
        }

        parcel.writeInt(flags);
        parcel.writeValue(this.peopleNum);
        parcel.writeString(this.content);
    }

    /**
     * Creator behind CREATOR; createFromParcel and newArray delegate to parseDraft and
     * newDraftArray.
     */
    public static final class ReviewDraftCreator implements Creator
    {
        private ReviewDraftCreator()
        {
        }

        /**
         * The marker argument is ignored; it only gives CREATOR an accessible constructor, which
         * it calls with null.
         */
        public ReviewDraftCreator(DefaultConstructorMarker marker)
        {
            this();
        }

        public ReviewDraft parseDraft(Parcel parcel)
        {
            Intrinsics.checkParameterIsNotNull(
                    parcel,
                    "parcel");
            return new ReviewDraft(parcel);
        }

        public ReviewDraft[] newDraftArray(int size)
        {
            return new ReviewDraft[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return parseDraft(parcel);
        }

        @Override
        public Object[] newArray(int size)
        {
            return newDraftArray(size);
        }
    }
}
