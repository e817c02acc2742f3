/*
 * Caches a menu row's icon, title and subtitle views so DiscoverMenuAdapter can refill recycled
 * rows without looking them up again.
 */
package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

class DiscoverMenuHolder
{
  ImageView icon;
  TextView subtitle;
  TextView title;
  final DiscoverMenuAdapter adapter;
  
  DiscoverMenuHolder(DiscoverMenuAdapter paramDiscoverMenuAdapter)
  {
    this.adapter = paramDiscoverMenuAdapter;
  }
}
