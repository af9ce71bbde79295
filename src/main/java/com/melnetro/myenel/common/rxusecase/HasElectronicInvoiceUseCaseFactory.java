/*
 * Supplies HasElectronicInvoiceUseCase instances for injection: create stores three providers,
 * get() pulls one value from each, and newInstance hands them to the constructor. The repository
 * provider feeds the ConnectivityChecker, service the ServiceSession and cache the
 * ElectronicInvoicesUseCase.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

/**
 * Each get() builds a new HasElectronicInvoiceUseCase. The providers must yield a
 * ConnectivityChecker, a ServiceSession and an ElectronicInvoicesUseCase in that order, or the
 * casts fail.
 */
public final class HasElectronicInvoiceUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  private final Provider cache;

  public HasElectronicInvoiceUseCaseFactory(Provider repository,
      Provider service, Provider cache) {
    this.repository = repository;
    this.service = service;
    this.cache = cache;
  }

  @Override
  public HasElectronicInvoiceUseCase get() {
    // Each provider is asked once per get(), so whether dependencies are shared between instances
    // depends on the providers given to create.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get(), (ElectronicInvoicesUseCase) cache.get());
  }

  public static HasElectronicInvoiceUseCaseFactory create(Provider repository,
      Provider service, Provider cache) {
    return new HasElectronicInvoiceUseCaseFactory(repository, service, cache);
  }

  /**
   * Skips the providers, for callers that already hold the three dependencies.
   */
  public static HasElectronicInvoiceUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service, ElectronicInvoicesUseCase cache) {
    return new HasElectronicInvoiceUseCase(repository, service, cache);
  }
}
