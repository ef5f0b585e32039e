/*
 * Button the user can drag across its parent and still tap. onTouchEvent records finger and view
 * positions on press and shifts the view by the finger's offset on each move. On release it clicks
 * only if the finger stayed within a 10 dp slop.
 */
package tw.com.zaltalin.android.debug;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.DimensionsKt;


public final class DraggableButton extends Button {
   private float lastRawX;
   private float lastRawY;
   private final int touchSlop;
   private float touchDownX;
   private float touchDownY;
   private float viewStartX;
   private float viewStartY;

   public DraggableButton(Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.touchSlop = DimensionsKt.dip(context, 10);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      // Action codes 0, 1 and 2 are MotionEvent's down, up and move.
      switch(event.getAction()) {
      case 0:
         // Raw screen coordinates are used because view-relative ones would change as the view
         // itself moves.
         this.touchDownX = event.getRawX();
         this.touchDownY = event.getRawY();
         this.viewStartX = this.getX();
         this.viewStartY = this.getY();
         break;
      case 1:
         // Only a touch that barely moved counts as a click
         if(Math.abs(event.getRawX() - this.touchDownX) <= (float)this.touchSlop && Math.abs(event.getRawY() - this.touchDownY) <= (float)this.touchSlop) {
            this.performClick();
         }
         break;
      case 2:
         this.lastRawX = event.getRawX();
         this.lastRawY = event.getRawY();
         this.setX(this.viewStartX + (this.lastRawX - this.touchDownX));
         this.setY(this.viewStartY + (this.lastRawY - this.touchDownY));
      }

      // Consuming every event keeps the rest of the gesture's move and up events coming to this
      // view.
      return true;
   }
}
