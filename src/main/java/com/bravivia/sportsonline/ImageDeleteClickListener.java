/*
 * Removes an attached image from the mood screen when its delete button is clicked. The clicked
 * view id is matched against deleteButtonIds to find the slot. The item at that index is then
 * removed from imageItems and the thumbnails are redrawn.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.io.File;
import java.util.HashMap;

class ImageDeleteClickListener implements View.OnClickListener
{
	ImageDeleteClickListener(MoodActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.hideKeyboard();

		int viewId = v.getId();

		for (int i = 0; i < SportsDatabaseHelper.PIC_PATH_COUNT; i++)
		{
			// 找到被点击的删除按钮。
			if (viewId == activity.deleteButtonIds[i])
			{
				// Slot i is used directly as the imageItems index, so delete buttons must follow
				// the list order.
				HashMap<String, Object> imageItem = (HashMap<String, Object>) activity.imageItems.get(i);
				if (imageItem != null)
				{
					// 得到图片的路径。
					String filePath = (String) imageItem.get("path");
					String type = (String) imageItem.get("type");

					// 如果是临时图片。
					if (type.equals("1"))
					{
						activity.tempFilePaths.add(filePath);
						activity.imageItems.remove(i);
					}
					// 否则删除磁盘文件。
					else
					{
						File file = new File(filePath);
						if (file != null && file.exists() && file.isFile())
						{
							file.delete();
						}

						activity.imageItems.remove(i);

					}

					activity.refreshImages();
				}
				// Stops after the first matching slot, whether or not that slot held an image.
				break;
			}
		}

	}

	final MoodActivity activity;
}
