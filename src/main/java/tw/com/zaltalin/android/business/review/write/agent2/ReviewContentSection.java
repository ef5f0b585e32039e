/*
 * Edits the written text of a review and checks its length against the module's minimum and
 * maximum. Text typed into the EditText is copied into the shared ReviewDraft on every change, and
 * bindView seeds the editor with the module's hint and content. hasChanges accepts the draft
 * content only within the inclusive length range, while reset shows a warning toast when the
 * content lies outside it. The draft must be set through setDraft, and onCreateView must run
 * before reset or bindView, because both use the editor field.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewContentModule;

import tw.com.zaltalin.ipeenapp.R;

public final class ReviewContentSection extends ReviewSection<ZaltalinReviewContentModule> {
   private View containerLayout;
   public EditText contentView;

   public ReviewContentSection(Context context) {
      super(context);
   }

   // Warns when the content is too long, or too short (then also focuses the editor)
   @Override
   public void reset() {
      String content = this.getReviewModel().getContent();
      boolean isEmpty;
      if(content != null && content.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      // Empty or null content always falls through to the too-short warning below, even when the
      // minimum is zero.
      if(!isEmpty) {
         content = this.getReviewModel().getContent();
         int length = content.length();
         ZaltalinReviewContentModule minModule = this.getData();
         if(length >= minModule.getMinLength()) {
            content = this.getReviewModel().getContent();
            length = content.length();
            ZaltalinReviewContentModule maxModule = this.getData();
            // A length equal to the maximum passes: with a maximum of 500, 500 characters give no
            // toast and 501 give the too-long toast.
            if(length > maxModule.getMaxLength()) {
               Context maxContext = this.getContext();
               Object[] maxArgs = new Object[1];
               ZaltalinReviewContentModule maxArgModule = this.getData();
               maxArgs[0] = Integer.valueOf(maxArgModule.getMaxLength());
               this.showToast(maxContext.getString(R.string.ugc_review_content_length_max, maxArgs));
            }

            // Content that is within range or too long stops here, so the too-short warning and
            // the refocus never follow it.
            return;
         }
      }

      Context minContext = this.getContext();
      Object[] minArgs = new Object[1];
      ZaltalinReviewContentModule minArgModule = this.getData();
      minArgs[0] = Integer.valueOf(minArgModule.getMinLength());
      this.showToast(minContext.getString(R.string.ugc_review_content_length_min, minArgs));
      EditText editText = this.contentView;
      editText.requestFocus();
   }

   @Override
   public View onCreateView(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      boolean attachToRoot = false;
      // attachToRoot false uses the parent only for layout parameters and leaves the returned view
      // unattached.
      View view = inflater.inflate(R.layout.ugc_addreview_content_layout, parent, attachToRoot);
      this.containerLayout = view;
      View container = this.containerLayout;
      view = container.findViewById(R.id.review_content);
      this.contentView = (EditText)view;
      EditText editText = this.contentView;
      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            ReviewContentSection.this.getReviewModel().setContent(s.toString());
         }
      });
      container = this.containerLayout;
      return container;
   }

   @Override
   public void bindView(View view, int sectionPosition, int rowPosition, ViewGroup parent) {
      if(this.getData() != null) {
         EditText editText = this.contentView;
         ZaltalinReviewContentModule hintModule = this.getData();
         editText.setHint(hintModule.getHint());
         editText = this.contentView;
         ZaltalinReviewContentModule contentModule = this.getData();
         // setText notifies the TextWatcher, so binding also overwrites the draft content with the
         // module's content.
         editText.setText(contentModule.getContent());
      }

   }

   // 检查评论字数是否合法
   @Override
   public boolean hasChanges() {
      String content = this.getReviewModel().getContent();
      boolean isValid = false;
      if(content == null) {
         return false;
      } else {
         int length = content.length();
         ZaltalinReviewContentModule minModule = this.getData();
         // With a minimum of 10 and a maximum of 500, lengths 10 through 500 return true, 9 or 501
         // return false, and null content returns false.
         if(length < minModule.getMinLength()) {
            return false;
         } else {
            content = this.getReviewModel().getContent();
            length = content.length();
            ZaltalinReviewContentModule maxModule = this.getData();
            if(length <= maxModule.getMaxLength()) {
               isValid = true;
            }

            return isValid;
         }
      }
   }
}
