package Components;

import java.awt.image.RGBImageFilter;

/*
Gray filter. Turns pixels into gray scale values, for instance to make
a button look disabled.
*/
class GrayFilter extends RGBImageFilter { 

 protected double weight = 0.0; 
 protected int    ignore = -1; // pixel value left unchanged

/**
@desc Create a filter
@weight the weight of the filter.
*/
 public GrayFilter(double weight) {
  this(weight, 0);
 }

/**
@desc Create a filter
@weight the weight of the filter.
@ignore the pixel value the filter leaves unchanged.
*/
 public GrayFilter(double weight, int ignore) {
  this.weight = weight;
  this.ignore = ignore;
  canFilterIndexColorModel = true;
 }

 public GrayFilter() {
  this(0.0, 0);
 }

/**
Override RGBImageFilter's filterRGB() method
Returns a gray RBG (true color) value.
@x coordinate of the pixel to get the RGB value of.
@y coordinate of the pixel to get the RBG value of.
@rgb RGB value to transform in grey scale.
*/       
 public int filterRGB(int x, int y, int rgb) {
  if (rgb == ignore) return rgb;
  int gray = (int)Math.round(weight*255+(1-weight)*
  (((rgb>>16)&0xFF)+((rgb>>8)&0xFF)+(rgb&0xFF))/3.0);
  return (rgb&0xFF000000) | (gray<<16)|(gray<<8)|gray;
 } 
}
