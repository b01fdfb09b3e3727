/*
 * Wraps a single food_id over BaseReq; there is no empty constructor, so every instance goes
 * through the one-argument one.
 */
package com.jalrirex.model.request;

public class FoodReq extends BaseReq{

	/**
	 * 美食详情标识
	 */
	private String food_id;
	
	public FoodReq(String food_id){
		this.food_id = food_id;
	}

	public String getFood_id() {
		return food_id;
	}

	public void setFood_id(String food_id) {
		this.food_id = food_id;
	}
	
	
	
}
