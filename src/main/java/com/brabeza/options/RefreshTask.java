/*
 * Timer task that calls refresh(0) on the frame it was built with. ChooseFileAction schedules it
 * when a chosen path fails validation.
 */
package com.brabeza.options;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {
   final SPVFrame frame;

   public RefreshTask(SPVFrame _frame)
   {
      frame = _frame;
   }

   @Override
   public void run()
   {
      frame.refresh(0);
   }
}
