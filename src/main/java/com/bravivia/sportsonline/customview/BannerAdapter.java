/*
 * Pager adapter for the banner that cycles its data through a fixed pool of image views held by
 * the BannerView. With more than one item it reports Integer.MAX_VALUE pages, so swiping never
 * reaches an end. Each position maps back by modulo onto both the view pool and the data list, and
 * the pool views are shared between pages.
 */
package com.bravivia.sportsonline.customview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

class BannerAdapter extends PagerAdapter
{
    final BannerView banner;
    
    BannerAdapter(BannerView banner)
    {
        this.banner=banner;
    }
    @Override
    public int getCount()
    {
        if(banner.dataList == null)
        {
            return 0;
        }
        else
        {
            int size=banner.dataList.size();
            if (size > 1)
                return Integer.MAX_VALUE;
            return size;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    
    @Override  
    public Object instantiateItem(View view, int position)
    {
        // Null is returned when the pool or the data list is empty.
        ImageViewEx imageView=null;
        if(banner.imageViews != null)
        {
            int imgViewCount = banner.imageViews.size();
            if (imgViewCount == 0)
            {
                return imageView;
            }
            int dataCount = banner.dataList.size();
            if (dataCount == 0)
            {
                return imageView;
            }
            // Pool views are shared across positions: with 3 views, position 7 reuses view 1. A
            // reused view may still be attached, which is why the parent is checked before adding
            // it.
            imageView=(ImageViewEx)banner.imageViews.get(position%imgViewCount);
            String url=((BannerItem)banner.dataList.get(position%dataCount)).getUrl();
            if(banner.clickable)
            {
            	ImageLoader.getInstance().displayWithPlaceholderAlt(url,banner.text,banner.width,banner.height,banner.name,imageView);
            }
            else
            	ImageLoader.getInstance().displayWithPlaceholder(url,banner.text,banner.width,banner.height,banner.name,imageView);
            if(imageView.getParent() == null)                
                ((ViewPager) view).addView(imageView);
            
        }
        return imageView;
    }

    @Override
    public void destroyItem(View view, int position, Object object)
    {
        if(banner.imageViews!=null)
        {
            int current=banner.viewPager.getCurrentItem();
            int size=banner.imageViews.size();
            if(size>0)
            {
                int index=position%size;
                current=current%size;
                // A shared view is removed only when its index is neither the current page's nor
                // next to it, because removing it would also blank a visible neighbour. Example:
                // pool 3, current page 4 maps to 1; destroying position 3 maps to 0, whose
                // successor is 1, so it stays.
                if(current != index && current != ((index+1)%size)
                      && index != ((current+1)%size))
                {
                    ((ViewPager) view).removeView((View)banner.imageViews.get(position%size));
                }
            }
        }
    }

}
