/*
 * Passes enter, exit and move events on to a calendar. Each handler converts the point with
 * BaseComponent.translateToParent, wraps it in an old-style AWT Event and calls the calendar's
 * matching handler. Releases and drags are ignored.
 */
package jclass.field;

import java.awt.Event;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import jclass.base.BaseComponent;

class CalendarMouseListener extends MouseAdapter 
implements MouseMotionListener {
      JCCalendar cal;
      /**
       * Last converted point, overwritten by every event that is handled.
       */
      Point location;

      public CalendarMouseListener( JCCalendar cal) {
          this.cal = cal;
      }

      public void mouseEntered(MouseEvent evt) {
          // The point is converted from the source component's coordinates by
          // BaseComponent.translateToParent before it is passed to cal.
          location = BaseComponent.translateToParent(cal, 
              evt.getComponent(), evt.getX(), evt.getY());
          // The key argument is 0, and the listener itself is the event's target.
          Event e = new Event(this, evt.getWhen(), evt.getID(),
              location.x, location.y, 0, evt.getModifiers());
          cal.mouseEnter(e, location.x, location.y);
      }
      
      public void mouseExited(MouseEvent evt) {
          location = BaseComponent.translateToParent(cal, 
              evt.getComponent(), evt.getX(), evt.getY());
          Event e = new Event(this, evt.getWhen(), evt.getID(),
              location.x, location.y, 0, evt.getModifiers());
          cal.mouseExit(e, location.x, location.y);
      }

      public void mouseReleased(MouseEvent evt) {
      }

      public void mouseDragged(MouseEvent evt) {
      }

      public void mouseMoved(MouseEvent evt) {
          location = BaseComponent.translateToParent(cal, 
              evt.getComponent(), 
              evt.getX(), evt.getY());
          Event e = new Event(this, evt.getWhen(), evt.getID(),
              location.x, location.y, 0, evt.getModifiers());
          cal.mouseMove(e, location.x, location.y);
      }
  }
