// Stand-in for the Baidu map SDK's MyLocationData: the user's location as the map shows it (the direction is not drawn).
package com.baidu.mapapi.map;

public class MyLocationData {

	public final double latitude;
	public final double longitude;
	public final float accuracy;

	MyLocationData(Builder builder) {
		latitude = builder.latitude;
		longitude = builder.longitude;
		accuracy = builder.accuracy;
	}

	public static class Builder {

		private double latitude;
		private double longitude;
		private float accuracy;

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
