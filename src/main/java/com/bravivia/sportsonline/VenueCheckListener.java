package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CheckBox;

import java.util.HashMap;

/**
 * Makes the venue checkboxes act as a single choice through their selected state. Selecting one
 * clears every other selected box and fills venueName and venueAddress from the matching venueList
 * entry, and deselecting it clears both fields.
 */
class VenueCheckListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;

	VenueCheckListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onClick(View view)
	{
		CheckBox checkbox = (CheckBox)view;
		boolean flag;
		if (!checkbox.isSelected())
			flag = true;
		else
			flag = false;
		checkbox.setSelected(flag);
		if (checkbox.isSelected())
		{
			// venueCheckBoxes and venueList share indexes, so entry i supplies the venue for
			// checkbox i.
			for (int i = 0; i < activity.venueCheckBoxes.size(); i++)
			{
				CheckBox checkbox1 = (CheckBox)activity.venueCheckBoxes.get(i);
				if (checkbox1.equals(checkbox))
				{
					HashMap hashmap = (HashMap)activity.venueList.get(i);
					String s = (String)hashmap.get("detail_venue_county_bit_id");
					String s1 = (String)activity.countyNameById.get(s);
					activity.venueName = (String)hashmap.get("detail_venue_name");
					// The address is cityName, then the county name when countyNameById knows the
					// entry's county id, then the street text; an unknown id just leaves the
					// county out.
					if (s1 != null)
					{
						java.lang.StringBuilder stringbuilder = (new StringBuilder(String.valueOf(activity.cityName))).append(s1);
						String s2 = (String)hashmap.get("detail_venue_addresss");
						CoachDetailActivity coachdetailactivity = activity;
						String s3 = stringbuilder.append(s2).toString();
						coachdetailactivity.venueAddress = s3;
					} else
					{
						CoachDetailActivity coachdetailactivity1 = activity;
						String s4 = (new StringBuilder(String.valueOf(activity.cityName))).append((String)hashmap.get("detail_venue_addresss")).toString();
						coachdetailactivity1.venueAddress = s4;
					}
				} else
				if (checkbox1.isSelected())
					checkbox1.setSelected(false);
			}

		} else
		{
			String s5 = "";
			activity.venueName = s5;
			String s6 = "";
			activity.venueAddress = s6;
		}
	}
}
