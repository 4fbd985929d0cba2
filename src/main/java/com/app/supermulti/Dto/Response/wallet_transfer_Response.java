package com.app.supermulti.Dto.Response;

public class wallet_transfer_Response {
}
