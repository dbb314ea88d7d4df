/*
 * Mutable record of the clip and slice the editor works on; the setters store their values without
 * any check.
 */
package com;

/**
 * The video being edited: its path and the chosen slice, start and end in milliseconds.
 */
public class VideoSource {
   private String path;
   private int start;
   private int end;

   public String getPath() {
      return path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public int getStart() {
      return start;
   }

   public void setStart(int start) {
      this.start = start;
   }

   public void setEnd(int end) {
      this.end = end;
   }

   /**
    * Start 1000 and end 4000 give 3000; an end never set stays 0, which gives minus start.
    */
   public int getDuration() {
      return end - start;
   }
}
