/*
 * Part of the back-end stand-in: the list of route groups, one per part of the app.
 */
package stub.server;

final class Routes {

	private Routes() {
	}

	static void registerAll(BackEnd b) {
		StartRoutes.register(b);
		AccountRoutes.register(b);
		UploadRoutes.register(b);
		CollectRoutes.register(b);
		CooperateRoutes.register(b);
		PublishRoutes.register(b);
		ProcessRoutes.register(b);
		AuthHouseRoutes.register(b);
		ShopRoutes.register(b);
		HouseBookRoutes.register(b);
		PosterRoutes.register(b);
		LoupanRoutes.register(b);
		MessageRoutes.register(b);
		MineRoutes.register(b);
	}
}
