/*
 * Static calorie estimates, each a plain product of the inputs and fixed constants; for example,
 * weight 60 and pathLength 10 give 60 × 10 × 1.036 = 621.6.
 */
package com.bravivia.sportsonline.util2;

public class CalorieCalculator {
	public static float calcCalories(float weight, float pathLength){
		float calories = 0;
		calories = weight * pathLength * 1.036f;
		return calories;
	}
	
	public static float calcCaloriesWithFactor(float weight, float pathLength, float factor){
		float calories = 0;
		calories = weight * pathLength * 1.036f * factor;
		return calories;
	}
	
	public static float calcEnergyKcal(float mMetabolicEquivalent, float steps){
		return  mMetabolicEquivalent * steps * 0.098f / 4.2f;
	}
}
