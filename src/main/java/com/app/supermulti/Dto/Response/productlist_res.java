package com.app.supermulti.Dto.Response;

public class productlist_res {
}
