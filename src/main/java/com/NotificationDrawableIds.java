/*
 * Holds named int constants. The notification values match the same-named fields in
 * AppCompatDrawableIds, and so does abc_vector_test.
 */
package com;

public final class NotificationDrawableIds {
   /**
    * Blank final assigned in the static block, so unlike the inline fields it is read at run time
    * and cannot serve as a switch case label.
    */
   public static final int abc_vector_test;
   public static final int notification_action_background = 2131165339;
   public static final int notification_bg = 2131165340;
   public static final int notification_bg_low = 2131165341;
   public static final int notification_bg_low_normal = 2131165342;
   public static final int notification_bg_low_pressed = 2131165343;
   public static final int notification_bg_normal = 2131165344;
   public static final int notification_bg_normal_pressed = 2131165345;
   public static final int notification_icon_background = 2131165346;
   public static final int notification_template_icon_bg = 2131165347;
   public static final int notification_template_icon_low_bg = 2131165348;
   public static final int notification_tile_bg = 2131165349;
   public static final int notify_panel_notification_icon_bg = 2131165350;

   static {
      abc_vector_test = 2131165275;
   }
}
