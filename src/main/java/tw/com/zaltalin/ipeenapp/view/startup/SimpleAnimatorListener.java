package tw.com.zaltalin.ipeenapp.view.startup;

import android.animation.Animator;

/**
 * Base animator listener holding its popup, with empty cancel and repeat handlers, so that
 * subclasses supply only start and end.
 */
abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    
    final FullPopUpMesssage popup;
    
    SimpleAnimatorListener(FullPopUpMesssage popup){
        this.popup = popup;
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
