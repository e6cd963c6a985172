package JalviRex;

class SyncSingleton {
  private boolean isSuspended = false;
  static SyncSingleton instance;

  static synchronized SyncSingleton getInstance() {
    if (instance == null)
      instance = new SyncSingleton();
    return instance;
  }

  public synchronized void getSemaphore() {
    // Até obter a permissão, permanece em wait.
    while(isSuspended) {
      try	{
        wait();
      } catch(Exception _e) { }
    }
    // Quando sair do loop, bloqueia o semáforo para mais nenhuma thread poder acessálo.
    isSuspended = true;
  }

  public synchronized void returnSemaphore() {
    // Libera o semáforo
    isSuspended = false;
    // Enviar notificação para todas as threads que tentarem resgatar o semáforo
    notifyAll();
  }
}
