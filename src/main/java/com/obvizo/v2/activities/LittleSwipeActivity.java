/*
 * Behaves exactly like SwipeActivity; its own class lets StartActivity launch it for the
 * LITTLE_SWIPE root type.
 */
package com.obvizo.v2.activities;

public class LittleSwipeActivity extends SwipeActivity {
}
