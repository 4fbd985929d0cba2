package com.app.supermulti.Dto.Response;

public class getdisputelistres_dto {
}
