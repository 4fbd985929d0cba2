package com.app.supermulti.Dto.Response;

public class getslabmarginlistres_dto {
}
