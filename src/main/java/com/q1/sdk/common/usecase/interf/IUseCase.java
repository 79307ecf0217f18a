package com.q1.sdk.common.usecase.interf;

/**
 * Marks a use case that CacheFactory hands out as a shared instance.
 */
public interface IUseCase {
}
