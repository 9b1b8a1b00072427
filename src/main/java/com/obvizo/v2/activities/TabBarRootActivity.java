/*
 * A plain RootActivity under its own class, which StartActivity launches for the TABBAR root type.
 */
package com.obvizo.v2.activities;

public class TabBarRootActivity extends RootActivity {
}
