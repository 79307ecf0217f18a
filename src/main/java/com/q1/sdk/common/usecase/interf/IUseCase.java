package com.q1.sdk.common.usecase.interf;

public interface IUseCase {
}
