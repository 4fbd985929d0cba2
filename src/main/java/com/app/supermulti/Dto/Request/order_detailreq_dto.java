package com.app.supermulti.Dto.Request;

// Body of an ApiService route that no screen in the sources builds yet: no members until a caller needs them.
public class order_detailreq_dto {
}
