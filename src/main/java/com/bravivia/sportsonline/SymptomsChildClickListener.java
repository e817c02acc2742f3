/*
 * Opens AnalysisActivity for a symptom group. At click time the group's displayed name is read
 * from the captured text view and mapped to a part id through the activity's partIdMap.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

class SymptomsChildClickListener
  implements View.OnClickListener
{
  final SymptomsExpandableAdapter adapter;
  private final TextView textView;
  
  SymptomsChildClickListener(SymptomsExpandableAdapter paramSymptomsExpandableAdapter, TextView paramTextView)
  {
    this.adapter = paramSymptomsExpandableAdapter;
    this.textView = paramTextView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.adapter.activity, AnalysisActivity.class);
    Bundle localBundle = new Bundle();
    // A name missing from partIdMap puts a null string into the bundle.
    localBundle.putString("", (String)this.adapter.activity.partIdMap.get(this.textView.getText().toString()));
    localIntent.putExtras(localBundle);
    this.adapter.activity.startActivity(localIntent);
  }
}
