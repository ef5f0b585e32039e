/*
 * Wraps a ScoreBar together with a text that names the chosen level and a label, all inflated from
 * a layout. setScoreText builds the text table that setScore and touch updates index by score /
 * 10, so it must run before either of them; entry 0 is a fixed tip string and the caller's texts
 * follow it. position is a caller tag that is passed back unchanged with every listener call.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;

public class ScoreView extends RelativeLayout {

    private ScoreBar scoreBar;
    TextView scoreText;
    private TextView labelView;
    String[] scoreTexts;
    OnScoreChangedListener listener;
    int position;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The inflated layout must contain the scorebar, score_text and score_label ids that init
        // looks up.
        inflate(context, R.layout.score_view, this);
        init();
    }

    private void updateTextColor(int score) {
        TextView textView;
        // Only -1, the index for no score, gets the gray color; every other value gets the darker
        // one.
        if (score + 1 == 0) {
            textView = scoreText;
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_be));
        } else {
            textView = scoreText;
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.black_7f));
        }
    }

    private void init() {
        scoreBar = (ScoreBar) findViewById(R.id.scorebar);
        scoreText = (TextView) findViewById(R.id.score_text);
        labelView = (TextView) findViewById(R.id.score_label);

        scoreBar.setOnRatingChangedListener(new ScoreBar.ScoreBarListener() {
            @Override
            public void onScoreChanged() {
                // The text and color follow touches only while a listener is set. getScore here
                // belongs to the enclosing view and is read from the bar.
                if(listener != null) {
                    scoreText.setText(scoreTexts[getScore() / 10]);
                    // the color helper takes the text index minus one, as setScore passes it
                    updateTextColor(getScore() / 10 - 1);
                    listener.onScoreChanged(position);
                }
            }

            @Override
            public void onScoreFinished() {
                if(listener != null) {
                    listener.onScoreFinished(position);
                }
            }
        });
    }

    public int getScore() {
        return scoreBar.getScore();
    }

    public void setOnScoreChangedListener(int position, OnScoreChangedListener listener) {
        this.listener = listener;
        this.position = position;
    }

    public void setLabel(String labelText) {
        labelView.setText(labelText);
    }

    /**
     * index counts from zero into the caller's texts. An index of 2 sets the bar to 30 and shows
     * texts[2] from slot 3, while -1 sets the bar to 0 and shows the tip.
     */
    public void setScore(int index) {
        scoreBar.setScore((index + 1) * 10);
        updateTextColor(index);
        scoreText.setText(scoreTexts[index + 1]);
    }

    public void setScoreText(String[] texts) {
        // Touch can reach 50, which is slot 5, so at least five texts are needed.
        scoreTexts = new String[texts.length + 1];
        scoreTexts[0] = getContext().getString(R.string.ugc_review_score_tip);
        int i;
        for(i = 0;i < texts.length; ++i) {
            scoreTexts[i + 1] = texts[i];
        }
    }

    public interface OnScoreChangedListener {
        void onScoreChanged(int positon);
        void onScoreFinished(int position);
    }
}
