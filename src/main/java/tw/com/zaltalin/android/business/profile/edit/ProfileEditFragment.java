/*
 * Builds a profile edit screen in code with an avatar, a nickname field, an intro field and a
 * finish button, fills it from the logged-in user, and sends edits to the server. onCreateView
 * creates every view and stores the ones later code needs in fields. onViewCreated then attaches
 * the listeners before subscribing to the login user, so the nickname watcher already sees the
 * prefilled text. The loginUser field is shared by both save paths: submitProfile copies the new
 * nickname and intro into it, uploadPhoto copies the new photo URLs into it, and each path stores
 * it back through MainBoard. isProfileUnchanged compares the same field with the current text of
 * the edit fields.
 */
package tw.com.zaltalin.android.business.profile.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileEditResponse;
import com.zaltalin.android.nethawk.bean.UpdateUserProfileRequest;
import com.zaltalin.android.nethawk.request.UpateProfilePOST;
import com.zaltalin.android.nethawk.upload.ProfilePhotoUpload;
import com.zaltalin.android.nethawk.upload.model.ProfilePhotoResponse;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tw.com.zaltalin.android.base.BaseFragment;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.status.ZaltalinUser;
import tw.com.zaltalin.android.business.photo.select.PhotoSelectArgs;
import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.network.ApiClient;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.support.v4.SupportV4Kt;

/**
 * The view fields stay null until onCreateView assigns them, so any method that touches them must
 * run after the view has been built.
 */
public final class ProfileEditFragment extends BaseFragment {

    /**
     * Emptied by clearCache when the view is destroyed; clearCache skips it while it is null.
     */
    private HashMap cache;

    private ImageView mAvatarView;
    private TextView changePhotoText;
    private EditText mNickName;

    /**
     * Underline below the nickname field, recolored by that field's focus listener.
     */
    private View mNickNameBottomLine;
    private EditText mIntroText;
    private View mIntroBottomLine;

    /**
     * Finish button; it starts disabled in onCreateView, and from then on only setFinishEnabled
     * changes its state.
     */
    private CardView mFinishBtn;
    private TextView mFinishText;

    /**
     * Small photo URL from the last successful upload; empty until then, and replaced only when a
     * response carries a non-empty "120" entry.
     */
    private String photoUrl = "";
    /**
     * Large photo URL; it is overwritten only when a response has a non-empty "480" entry, so a
     * later upload without that entry keeps the earlier value.
     */
    private String bigPhotoUrl = "";
    /**
     * Logged-in user last emitted by MainBoard; null until the first emission. While it is null,
     * isProfileUnchanged reports true and both save paths skip updating the stored user.
     */
    private ZaltalinUser loginUser;

    /**
     * Switches the finish card between two looks: enabled shows grape red with white text,
     * disabled shows gray with dim text, matching the colors onCreateView gives the card at start.
     * Colors are resolved from getContext(), so this must only run while the fragment is attached.
     */
    private void setFinishEnabled(boolean enable) {
        mFinishBtn.setEnabled(enable);
        if (enable) {
            mFinishBtn.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.grape_red)
            );
            mFinishText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.white)
            );
        } else {
            mFinishBtn.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.gray_eb)
            );
            mFinishText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.black_7f)
            );
        }
    }

    /**
     * Sets the title and wires the focus, text and touch listeners; if the fragment has no
     * activity, it returns with nothing wired. The touch listener returns false without calling
     * performClick, which is the case the lint suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        if (getActivity() == null) {
            return;
        }

        getActivity().setTitle(R.string.profile_edit_page_title);

        // Shows the default avatar until loadLoginUser delivers a user with a photo URL; the
        // trailing numeric arguments are passed to loadImage as given.
        ImageViewKt.loadImage(mAvatarView, R.drawable.user_default_avatar, 0, 0, 0, 0, 0,
                null, 0, 0, 510, null);

        // The 2dp underline turns blue while the nickname has focus and goes back to gray when
        // focus leaves; the intro listener below does the same for its own underline.
        mNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Sdk25PropertiesKt.setBackgroundColor(
                            mNickNameBottomLine,
                            ContextCompat.getColor(getContext(), R.color.blue)
                    );
                } else {
                    Sdk25PropertiesKt.setBackgroundColor(
                            mNickNameBottomLine,
                            ContextCompat.getColor(getContext(), R.color.gray_be)
                    );
                }
            }
        });

        mIntroText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Sdk25PropertiesKt.setBackgroundColor(
                            mIntroBottomLine,
                            ContextCompat.getColor(getContext(), R.color.blue)
                    );
                } else {
                    Sdk25PropertiesKt.setBackgroundColor(
                            mIntroBottomLine,
                            ContextCompat.getColor(getContext(), R.color.gray_be)
                    );
                }
            }
        });

        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Enables finish only for a non-empty nickname. For example, typing "A" enables
                // the card, and deleting that one character leaves length 0 and disables it again.
                // setText in loadLoginUser also fires this watcher, so a user who already has a
                // nickname sees the button enabled without typing.
                if (s != null && s.toString().length() > 0) {
                    setFinishEnabled(true);
                } else {
                    setFinishEnabled(false);
                }
            }
        });


        // Lets link spans in the intro text respond to touches; onCreateView gives them a blue
        // link color.
        mIntroText.setMovementMethod(LinkMovementMethod.getInstance());
        mIntroText.setOnTouchListener(new View.OnTouchListener() {
            /** Drops focus while text is selected **/
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the EditText's own handling after focus is
                // cleared, so the event is not swallowed here.
                if (mIntroText.hasSelection()) {
                    mIntroText.clearFocus();
                }
                return false;
            }
        });

        mIntroText.addTextChangedListener(new IntroTextWatcher());
    }

    /**
     * Watcher for the intro field whose callbacks have empty bodies, so intro edits never change
     * the finish button; only the nickname does.
     */
    private class IntroTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Subscribes to the login user stream with delivery on the main thread and prefills the form
     * from each emitted user. The subscription is handed to the base fragment through
     * addSubscription.
     */
    private void loadLoginUser() {

        Subscription subscription = MainBoard.INSTANCE.observeLoginUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    public void handleLoginUser(ZaltalinUser result) {
                        super.onNext(result);

                        // Stored before the activity check, so isProfileUnchanged and both save
                        // paths have the user even if the fragment is detached when it arrives.
                        loginUser = result;

                        if (getActivity() == null) {
                            return;
                        }

                        // Each field is written only when the user's value is non-empty. An empty
                        // nickname or intro leaves that field blank with its hint showing, and an
                        // empty photo URL keeps the default avatar.
                        if (!TextUtils.isEmpty(result.getPhotoUrl())) {
                            loadAvatar(result.getPhotoUrl());
                        }

                        if (!TextUtils.isEmpty(result.getIntro())) {
                            mIntroText.setText(result.getIntro());
                        }

                        if (!TextUtils.isEmpty(result.getNickName())) {
                            mNickName.setText(result.getNickName());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The stream must emit ZaltalinUser; any other type fails this cast.
                        handleLoginUser((ZaltalinUser) o);
                    }
                });

        addSubscription(subscription);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the whole layout in code with Anko's UI builder: a vertical LinearLayout whose
        // children are added in display order, with sizes converted from dp by dip(). The function
        // returns Unit as the builder expects, and getView() hands the built root to the
        // framework.
        return SupportV4Kt.UI(this, new Function1() {
            @Override
            public Object invoke(Object receiver) {
                final ViewManager rootManager = (ViewManager) receiver;
                final View VerticalLayoutView = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
                final _LinearLayout verticalLayout = (_LinearLayout) VerticalLayoutView;
                final ViewManager layoutManager = (ViewManager) verticalLayout;

                final View ImageViewView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                final ImageView avatarImage = (ImageView) ImageViewView;
                // Tapping either the avatar or the change-photo label below opens the photo
                // picker.
                avatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        openPhotoSelect();
                    }
                });
                // These plain ViewGroup params are replaced after addView by the LinearLayout
                // params below, which add centering and a 20dp top margin; the later
                // setLayoutParams is the one that takes effect.
                final ViewGroup.LayoutParams imageViewLayoutParams = new ViewGroup.LayoutParams(
                        DimensionsKt.dip(ImageViewView.getContext(), 128F),
                        DimensionsKt.dip(ImageViewView.getContext(), 128F)
                );
                avatarImage.setLayoutParams(imageViewLayoutParams);
                AnkoInternals.INSTANCE.addView(layoutManager, ImageViewView);
                final LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(
                        DimensionsKt.dip(VerticalLayoutView.getContext(), 128F),
                        DimensionsKt.dip(VerticalLayoutView.getContext(), 128F)
                );
                // Gravity value 1 is Gravity.CENTER_HORIZONTAL in the Android API, so the 128dp
                // avatar is centered across the width.
                avatarLayoutParams.gravity = 1;
                avatarLayoutParams.topMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 20F);
                ImageViewView.setLayoutParams(avatarLayoutParams);
                // Kept so initListeners and loadAvatar can draw into this view.
                mAvatarView = avatarImage;

                final View PageTitleView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                final TextView changePhotoView = (TextView) PageTitleView;
                // The change-photo label uses 20sp grape-red text without font padding and with
                // 2dp vertical padding, and sits centered under the avatar with a 12dp gap.
                changePhotoView.setTextSize(20F);
                Sdk25PropertiesKt.setTextColor(
                        changePhotoView,
                        ContextCompat.getColor(changePhotoView.getContext(), R.color.grape_red)
                );
                changePhotoView.setIncludeFontPadding(false);
                changePhotoView.setPadding(
                        0,
                        DimensionsKt.dip(changePhotoView.getContext(), 2F),
                        0,
                        DimensionsKt.dip(changePhotoView.getContext(), 2F));
                changePhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        openPhotoSelect();
                    }
                });
                changePhotoView.setText(R.string.profile_edit_change_photo);

                AnkoInternals.INSTANCE.addView(layoutManager, PageTitleView);
                final LinearLayout.LayoutParams titleTextLayoutParams = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getWrapContent(),
                        CustomLayoutPropertiesKt.getWrapContent()
                );
                titleTextLayoutParams.gravity = 1;
                titleTextLayoutParams.topMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 12);
                changePhotoView.setLayoutParams(titleTextLayoutParams);
                changePhotoText = changePhotoView;

                final View SubTitleView2 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                final TextView nickNameTitle = (TextView) SubTitleView2;
                Sdk25PropertiesKt.setTextColor(
                        nickNameTitle,
                        ContextCompat.getColor(nickNameTitle.getContext(), R.color.gray_be)
                );
                nickNameTitle.setTextSize(14F);
                nickNameTitle.setText(R.string.profile_edit_nickname_title);
                AnkoInternals.INSTANCE.addView(layoutManager, SubTitleView2);
                final LinearLayout.LayoutParams subTitleLayoutParams2 = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getWrapContent(),
                        CustomLayoutPropertiesKt.getWrapContent()
                );
                // Titles, fields and underlines share 24dp side margins, so their left and right
                // edges line up.
                subTitleLayoutParams2.topMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                subTitleLayoutParams2.leftMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                subTitleLayoutParams2.rightMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                nickNameTitle.setLayoutParams(subTitleLayoutParams2);

                final View EditTextView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getEDIT_TEXT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                final EditText nickNameEdit = (EditText) EditTextView;
                // Clearing the background removes the platform underline; the 2dp view added after
                // this field takes its place and changes color on focus.
                nickNameEdit.setBackground((Drawable) null);
                // Single-line text input whose keyboard shows a Done action.
                nickNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                nickNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                Sdk25PropertiesKt.setTextColor(
                        nickNameEdit,
                        ContextCompat.getColor(nickNameEdit.getContext(), R.color.black_3f)
                );
                Sdk25PropertiesKt.setSingleLine(nickNameEdit, true);
                Sdk25PropertiesKt.setHintTextColor(nickNameEdit, ContextCompat.getColor(nickNameEdit.getContext(), R.color.gray_be));
                nickNameEdit.setTextSize(16F);
                nickNameEdit.setHint(getString(R.string.profile_edit_nickname_hint));
                // Input filters also run on setText, so a stored nickname of 12 characters would
                // be shown cut to its first 10.
                final InputFilter[] inputFilterArray = new InputFilter[] {
                        new InputFilter.LengthFilter(10)
                };
                nickNameEdit.setFilters(inputFilterArray);
                nickNameEdit.setPadding(
                        0,
                        DimensionsKt.dip(nickNameEdit.getContext(), 6F),
                        0,
                        DimensionsKt.dip(nickNameEdit.getContext(), 6F));
                nickNameEdit.setIncludeFontPadding(false);
                AnkoInternals.INSTANCE.addView(layoutManager, EditTextView);
                final LinearLayout.LayoutParams edittextLayoutParams = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getMatchParent(),
                        CustomLayoutPropertiesKt.getWrapContent()
                );
                edittextLayoutParams.topMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 4F);
                edittextLayoutParams.leftMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                edittextLayoutParams.rightMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                nickNameEdit.setLayoutParams(edittextLayoutParams);
                mNickName = nickNameEdit;

                final View SpacerView1 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                Sdk25PropertiesKt.setBackgroundColor(
                        SpacerView1,
                        ContextCompat.getColor(SpacerView1.getContext(), R.color.gray_be)
                );
                AnkoInternals.INSTANCE.addView(layoutManager, SpacerView1);
                // A 2dp line that spans the parent width minus the 24dp margins; it is kept in a
                // field so the focus listener can recolor it.
                final LinearLayout.LayoutParams spacerLayoutParams1 = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getMatchParent(),
                        DimensionsKt.dip(VerticalLayoutView.getContext(), 2F)
                );
                spacerLayoutParams1.leftMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24);
                spacerLayoutParams1.rightMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24);
                SpacerView1.setLayoutParams(spacerLayoutParams1);
                mNickNameBottomLine = SpacerView1;

                final View SubTitleView3 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                final TextView introTitle = (TextView) SubTitleView3;
                Sdk25PropertiesKt.setTextColor(
                        introTitle,
                        ContextCompat.getColor(introTitle.getContext(), R.color.gray_be)
                );
                introTitle.setTextSize(14F);
                introTitle.setText(R.string.profile_edit_intro_title);
                AnkoInternals.INSTANCE.addView(layoutManager, SubTitleView3);
                final LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getWrapContent(),
                        CustomLayoutPropertiesKt.getWrapContent()
                );
                subtitleLayoutParams.topMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 26F);
                subtitleLayoutParams.leftMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                subtitleLayoutParams.rightMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                introTitle.setLayoutParams(subtitleLayoutParams);

                final View EditTextView3 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getEDIT_TEXT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                final EditText introEdit = (EditText) EditTextView3;
                introEdit.setBackground((Drawable) null);
                introEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                introEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                Sdk25PropertiesKt.setTextColor(
                        introEdit,
                        ContextCompat.getColor(introEdit.getContext(), R.color.black_3f)
                );
                // Multi-line intro showing up to 5 lines at a time; the LengthFilter below limits
                // it to 500 characters.
                Sdk25PropertiesKt.setSingleLine(introEdit, false);
                introEdit.setMaxLines(5);
                Sdk25PropertiesKt.setHintTextColor(introEdit, ContextCompat.getColor(introEdit.getContext(), R.color.gray_be));
                Sdk25PropertiesKt.setLinkTextColor(introEdit, ContextCompat.getColor(introEdit.getContext(), R.color.blue));
                introEdit.setTextSize(16F);
                introEdit.setHint(getString(R.string.profile_edit_intro_hint));
                final InputFilter[] inputFilterArray3 = new InputFilter[] {
                        new InputFilter.LengthFilter(500)
                };
                introEdit.setFilters(inputFilterArray3);
                introEdit.setPadding(
                        0,
                        DimensionsKt.dip(introEdit.getContext(), 6F),
                        0,
                        DimensionsKt.dip(introEdit.getContext(), 6F));
                introEdit.setIncludeFontPadding(false);
                AnkoInternals.INSTANCE.addView(layoutManager, EditTextView3);
                final LinearLayout.LayoutParams edittextLayoutParams3 = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getMatchParent(),
                        CustomLayoutPropertiesKt.getWrapContent()
                );
                edittextLayoutParams3.topMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 4F);
                edittextLayoutParams3.leftMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                edittextLayoutParams3.rightMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24F);
                introEdit.setLayoutParams(edittextLayoutParams3);
                mIntroText = introEdit;

                final View SpacerView3 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                Sdk25PropertiesKt.setBackgroundColor(
                        SpacerView3,
                        ContextCompat.getColor(SpacerView3.getContext(), R.color.gray_be)
                );
                AnkoInternals.INSTANCE.addView(layoutManager, SpacerView3);
                final LinearLayout.LayoutParams spacerLayoutParams3 = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getMatchParent(),
                        DimensionsKt.dip(VerticalLayoutView.getContext(), 2F)
                );
                spacerLayoutParams3.leftMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24);
                spacerLayoutParams3.rightMargin = DimensionsKt.dip(VerticalLayoutView.getContext(), 24);
                SpacerView3.setLayoutParams(spacerLayoutParams3);
                mIntroBottomLine = SpacerView3;

                // A zero-height spacer with weight 1 takes all leftover height in the vertical
                // layout, which pushes the finish card to the bottom of the screen.
                final View SpacerView4 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0));
                AnkoInternals.INSTANCE.addView(layoutManager, SpacerView4);
                final LinearLayout.LayoutParams spacerLayoutParams4 = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), 0, 1F);
                SpacerView4.setLayoutParams(spacerLayoutParams4);

                final Context cardContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layoutManager), 0);
                // The card is built with its own constructor rather than an Anko factory. Its
                // label is added into it before the card itself joins the layout.
                final CardView finishCard = new CardView(cardContext);
                Sdk25PropertiesKt.setBackgroundColor(
                        finishCard,
                        ContextCompat.getColor(finishCard.getContext(), R.color.gray_eb)
                );
                finishCard.setCardElevation(16F);
                final ViewManager cardManager = (ViewManager) finishCard;
                final View TextViewView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cardManager), 0));
                final TextView finishTextView = (TextView) TextViewView;
                finishTextView.setTextSize(16F);
                Sdk25PropertiesKt.setTextColor(
                        finishTextView,
                        ContextCompat.getColor(finishTextView.getContext(), R.color.black_7f)
                );
                // Gravity 17 is Gravity.CENTER, so the label sits in the middle of the 56dp card
                // it fills.
                finishTextView.setGravity(17);
                final FrameLayout.LayoutParams textviewLayoutParams = new FrameLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getMatchParent(),
                        CustomLayoutPropertiesKt.getMatchParent()
                );
                finishTextView.setLayoutParams(textviewLayoutParams);
                finishTextView.setText(R.string.profile_edit_finish_text);
                AnkoInternals.INSTANCE.addView(cardManager, TextViewView);
                mFinishText = finishTextView;
                // A disabled view does not deliver clicks, so this listener reaches submitProfile
                // only while the nickname is non-empty.
                finishCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        submitProfile();
                    }
                });
                AnkoInternals.INSTANCE.addView(layoutManager, finishCard);
                final LinearLayout.LayoutParams cardviewlayoutParams = new LinearLayout.LayoutParams(
                        CustomLayoutPropertiesKt.getMatchParent(),
                        DimensionsKt.dip(VerticalLayoutView.getContext(), 56F)
                );
                // Gravity 80 is Gravity.BOTTOM.
                cardviewlayoutParams.gravity = 80;
                finishCard.setLayoutParams(cardviewlayoutParams);
                mFinishBtn = finishCard;
                // Starts disabled with the gray colors set above; the nickname watcher switches it
                // later.
                mFinishBtn.setEnabled(false);
                // The root is attached to the builder's manager last, after all of its children
                // are in place.
                AnkoInternals.INSTANCE.addView(rootManager, VerticalLayoutView);
                return Unit.INSTANCE;
            }
        }).getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so every view field used by initListeners and loadLoginUser is
        // already assigned.
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        loadLoginUser();
    }

    @Override
    protected ArrayList<com.dianping.agentsdk.framework.c_2> getAgentConfigs() {
        // Returns a new empty list on every call, so this page supplies no agent configurations to
        // the base fragment.
        ArrayList<com.dianping.agentsdk.framework.c_2> configs = new ArrayList<>();
        return configs;
    }

    @Override
    public void clearCache() {
        // Does nothing when the map was never created.
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    /**
     * 判斷編輯頁與原始頁是否相同
     */
    public final boolean isProfileUnchanged() {

        // A nickname mismatch returns false at once, matching values in both fields fall through
        // to true, and with no loaded user the result is true. For example, a stored nickname
        // "Amy" and intro null against fields "Amy" and "" give true, while an intro field of "hi"
        // gives false because TextUtils.equals(null, "hi") is false.
        boolean result = true;
        if (loginUser != null) {
            // null and "" are treated alike here because TextUtils.equals would count them as
            // different.
            if (TextUtils.isEmpty(loginUser.getNickName()) && TextUtils.isEmpty(mNickName.getText().toString())) {
                // 都沒資料
            } else {
                if (!TextUtils.equals(loginUser.getNickName(), mNickName.getText().toString())) {
                    return false;
                }
            }

            // When both intros are empty, this returns true without comparing the intros.
            if (TextUtils.isEmpty(loginUser.getIntro()) && TextUtils.isEmpty(mIntroText.getText().toString())) {
                // 都沒資料
                return result;
            } else {
                if (!TextUtils.equals(loginUser.getIntro(), mIntroText.getText().toString())) {
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * Sends the nickname and intro to the server while a progress indicator shows. The photo is
     * not part of this request; uploadPhoto saves it separately.
     */
    private void submitProfile() {

        showProgress(getString(R.string.common_loading));

        final UpdateUserProfileRequest request = new UpdateUserProfileRequest();

        // Each value is copied only when getText() is non-null; otherwise that request field is
        // left as it was when created.
        if (mIntroText.getText() != null) {
            request.setIntro(mIntroText.getText().toString());
        }

        if (mNickName.getText() != null) {
            request.setNickName(mNickName.getText().toString());
        }

        UpateProfilePOST post = new UpateProfilePOST();
        post.setProfileRequest(request);

        // sendRequest is provided by the base fragment; the response arrives through onNext below.
        sendRequest(post, new BaseSubscriber() {
            public void handleResponse(ZaltalinUserProfileEditResponse data) {
                super.onNext(data);

                // Only code 200 counts as success. Any other code shows the server's message and
                // keeps the page open for another try.
                if (data.getCode() == 200) {

                    // refreshActivity is called from this success path, from onCompleted and from
                    // onError, so it may run more than once for one request.
                    refreshActivity();

                    // The local user gets the values that were sent, not values read from the
                    // response, and is then stored through MainBoard.saveLoginUser.
                    if (loginUser != null) {
                        loginUser.setNickName(request.getNickName());
                        loginUser.setIntro(request.getIntro());

                        MainBoard.INSTANCE.saveLoginUser(loginUser);
                    }

                    // Closes the host activity after a successful save; skipped if the fragment is
                    // already detached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }


                } else {
                    showToast(data.getMsg());

                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                refreshActivity();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshActivity();
            }

            @Override
            public void onNext(Object o) {
                // The stream must emit ZaltalinUserProfileEditResponse; any other type fails this
                // cast.
                handleResponse((ZaltalinUserProfileEditResponse) o);
            }
        });
    }

    private void openPhotoSelect() {
        // Returns without doing anything when there is no context, since the router needs one.
        if (getContext() == null) {
            return;
        }
        PhotoSelectArgs photoSelectArgs = new PhotoSelectArgs();
        // Limits the picker to a single photo.
        photoSelectArgs.setMaxNum(1);

        // The -1 and the static maxNum are passed to openIntentScheme as given;
        // Companion.getMaxNum() reads the same field.
        ZaltalinRouterKt.openIntentScheme(
                getContext(),
                photoSelectArgs,
                -1,
                maxNum
        );
    }

    /**
     * Draws the image at url into the avatar view. It passes the default avatar and error
     * drawables, center-crop scaling, a gray color, and sizes of 64dp and 4dp converted with the
     * activity context. It is called with the stored user's photo and with a freshly uploaded one.
     */
    private void loadAvatar(String url) {
        ImageViewKt.loadImage(
                mAvatarView,
                url,
                0,
                0,
                DimensionsKt.dip(getActivity(), 64F),
                R.drawable.user_default_avatar,
                R.drawable.error_image_layer_list,
                ImageView.ScaleType.CENTER_CROP,
                ContextCompat.getColor(getContext(), R.color.gray_eb),
                DimensionsKt.dip(getActivity(), 4F));
    }

    /**
     * Shows progress, then uploads the file at photoPath through the secondary Retrofit of the
     * shared ApiClient. On a code-200 response with a non-empty "120" entry, it shows that image,
     * keeps both URLs and saves them on the login user. Any other response shows the server's
     * message.
     */
    public final void uploadPhoto(String photoPath) {

        showProgress(getString(R.string.common_loading));

        ProfilePhotoUpload photoUpload = new ProfilePhotoUpload();
        photoUpload.setFilePath(photoPath);

        Subscription subscription = photoUpload.observe(
                ApiClient.Companion.getOrCreate(ZaltaLinApplication.Companion.getInstance())
                        .getSecondaryRetrofit()
        )
        .subscribe(new BaseSubscriber() {
            public void handlePhotoResponse(ProfilePhotoResponse result) {
                super.onNext(result);

                // Returning here when detached also skips the refreshActivity call at the end of
                // this handler.
                if (getContext() == null) {
                    return;
                }

                if (result.getCode() == 200 && result.getData() != null) {
                    if (!TextUtils.isEmpty(result.getData().get("120"))) {
                        photoUrl = (String) result.getData().get("120");
                        // The "480" entry is optional; without it the large URL keeps its previous
                        // value.
                        if (!TextUtils.isEmpty(result.getData().get("480"))) {
                            bigPhotoUrl = result.getData().get("480");
                        }
                        loadAvatar(photoUrl);
                        // The URLs are saved on the user only when one has been loaded; the avatar
                        // on screen updates either way.
                        if (loginUser != null) {
                            if (photoUrl.length() > 0) {
                                loginUser.setPhotoUrl(photoUrl);
                            }
                            if (bigPhotoUrl.length() > 0) {
                                loginUser.setBigPhotoUrl(bigPhotoUrl);
                            }
                            MainBoard.INSTANCE.saveLoginUser(loginUser);
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                } else {
                    showToast(result.getMsg());
                }

                // Reached after both the success and the failure branches.
                refreshActivity();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshActivity();
            }

            @Override
            public void onNext(Object o) {
                handlePhotoResponse((ProfilePhotoResponse) o);
            }
        });

        addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache after the base class has torn the view down.
        clearCache();
    }

    /**
     * Static, so all instances of the fragment share this one value. openPhotoSelect passes it,
     * and Companion.getMaxNum() returns it.
     */
    private static int maxNum = 1000;

    public static final Companion Companion = new Companion();

    /**
     * Holds the static accessor; the private constructor makes the Companion field its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getMaxNum() {
            return ProfileEditFragment.maxNum;
        }
    }

}
