/*
 * Each get() returns a fresh GetConsentsUserUseCase, built from a ConnectivityChecker and a
 * ServiceSession pulled from the two raw providers and cast. newInstance skips the providers, and
 * create wraps them.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class GetConsentsUserUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public GetConsentsUserUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public GetConsentsUserUseCase get() {
    // A mistyped provider makes this cast throw ClassCastException on first use.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static GetConsentsUserUseCaseFactory create(Provider repository,
      Provider service) {
    return new GetConsentsUserUseCaseFactory(repository, service);
  }

  public static GetConsentsUserUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new GetConsentsUserUseCase(repository, service);
  }
}
