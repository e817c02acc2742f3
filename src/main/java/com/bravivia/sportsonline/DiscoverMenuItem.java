/*
 * One entry of the discover menu. id selects the page DiscoverItemClickListener opens, iconRes is
 * a drawable resource, and subtitle can be replaced later through
 * DiscoverMenuAdapter.updateSubtitle.
 */
package com.bravivia.sportsonline;

class DiscoverMenuItem
{
  final SportTabDiscoverActivity activity;
  int iconRes;
  int id;
  String subtitle;
  String title;
  
  public DiscoverMenuItem(SportTabDiscoverActivity paramSportTabDiscoverActivity, int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    this.activity = paramSportTabDiscoverActivity;
    this.id = paramInt1;
    this.iconRes = paramInt2;
    this.title = paramString1;
    this.subtitle = paramString2;
  }
}
