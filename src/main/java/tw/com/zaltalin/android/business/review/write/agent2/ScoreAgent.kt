/*
 * Shows an overall star rating and one score row per detail score in the module data, and writes
 * the user's picks into reviewModel. onCreateView inflates the layout and finds the star view.
 * bindView fills the star view, looks up the detail container and rebuilds its rows, so it must
 * follow onCreateView. hasChanges reads reviewModel to judge whether scoring is complete.
 */
package tw.com.zaltalin.android.business.review.write.agent2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltalin.android.nethawk.bean.ZaltalinReviewScoreModule
import rx.functions.Func1
import tw.com.zaltalin.android.custom.widget.RatingBar
import tw.com.zaltalin.android.custom.widget.RatingView
import tw.com.zaltalin.android.custom.widget.ScoreView
import tw.com.zaltalin.ipeenapp.R

/**
 * Score Agent
 * The display of the score
 */
class ScoreAgent(context: Context) : ReviewSection<ZaltalinReviewScoreModule>(context) {
    private val logTag = "ReviewBannerAgent"
    private lateinit var scoreLayout: View
    private lateinit var totalScoreView: RatingView
    private lateinit var scoreDetailContainer: ViewGroup
    /**
     * Called with the row index after each detail score change; its return value is ignored.
     */
    var scoreCallback: Func1<Int, Int>? = null

    override fun reset() {
        showToast(context.getString(R.string.ugc_info_not_complete))
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): View {
        scoreLayout = LayoutInflater.from(context).inflate(R.layout.ugc_addreview_score_layout, parent, false)
        totalScoreView = scoreLayout.findViewById<RatingView>(R.id.review_star)!!
        return scoreLayout
    }

    override fun bindView(view: View?, section: Int, row: Int, parent: ViewGroup?) {
        //Get the presentation star rating information
        getData()!!.star?.let {
            totalScoreView.setStarText(it.scoreTips!!.toTypedArray())
            // A star already in reviewModel (above -1) takes precedence over the module's value,
            // so a rebind keeps the user's pick.
            totalScoreView.setStar(if (reviewModel.star > -1) reviewModel.star else it.value)
            totalScoreView.setLabel(it.scoreName)
            totalScoreView.setOnRatingChangedListener(object : RatingBar.OnRatingChangedListener {
                override fun onRatingChanged(star: Int) {
                    reviewModel.star = star
                    // The detail rows are revealed on a rating change only when reviewModel holds
                    // detail scores.
                    if (reviewModel.scores.isNotEmpty()) {
                        scoreDetailContainer.visibility = View.VISIBLE
                    }
                }

                override fun onRatingFinished(star: Int) {
                    putRemindFlag(star)
                }
            })
        }


        scoreDetailContainer = scoreLayout.findViewById<ViewGroup>(R.id.review_score)!!
        val scoreList = getData()!!.score
        // Rows are built only when reviewModel.scores is non-empty. With star 0 or less they keep
        // the container's current visibility until the first rating change.
        if (!reviewModel.scores.isNotEmpty()) {
            scoreDetailContainer.visibility = View.GONE
        } else {
            if (reviewModel.star > 0) {
                scoreDetailContainer.visibility = View.VISIBLE
            }

            // Cleared first so that a rebind does not duplicate rows.
            scoreDetailContainer.removeAllViews()
            scoreList!!.forEachIndexed { index, vo ->
                val scoreView = ScoreView(scoreLayout.context)
                scoreView.setLabel(vo.scoreName)
                scoreView.setScoreText(vo.scoreTips!!.toTypedArray())
                scoreView.setScore(vo.value)
                scoreView.setOnScoreChangedListener(index, object : ScoreView.OnScoreChangedListener {
                    override fun onScoreChanged(position: Int) {
                        // The score becomes getScore()/10 - 1 (integer division), and 5 maps to
                        // -1. Example: 30 gives 2, while 60 gives 5, stored as -1.
                        var dishScore = (scoreView.getScore() / 10) - 1
                        dishScore = if (dishScore == 5) -1 else dishScore
                        reviewModel.scores.set(position, dishScore)
                        scoreCallback?.call(position)
                    }

                    override fun onScoreFinished(position: Int) {

                    }
                })
                scoreDetailContainer.addView(scoreView)
            }
        }
    }

    /**
     * Complete only when the star is above 0 and every detail score is 0 or more. An empty score
     * list passes on the star alone. Example: star 3 with scores [2, -1] returns false.
     */
    override fun hasChanges(): Boolean {
        val totalScore = reviewModel.star
        if (totalScore <= 0) {
            return false
        }
        if (reviewModel.scores.size > 0) {
            for (i in 0 until reviewModel.scores.size) {
                if (reviewModel.scores[i] < 0) {
                    return false
                }
            }
        }
        return true
    }


    private fun putRemindFlag(score: Int) {
        val isInduceRemind = score >= 40
        Bundle().putBoolean("isInduceRemind", isInduceRemind)
    }
}
