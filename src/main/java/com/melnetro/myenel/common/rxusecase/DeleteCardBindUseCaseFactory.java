/*
 * Provider of DeleteCardBindUseCase instances, one new object per get(). It pulls and casts a
 * ConnectivityChecker from repository and a ServiceSession from service. create and newInstance
 * offer the same two steps statically.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class DeleteCardBindUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public DeleteCardBindUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public DeleteCardBindUseCase get() {
    // Both providers are queried on every call. Nothing is cached between calls.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static DeleteCardBindUseCaseFactory create(Provider repository,
      Provider service) {
    return new DeleteCardBindUseCaseFactory(repository, service);
  }

  public static DeleteCardBindUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new DeleteCardBindUseCase(repository, service);
  }
}
