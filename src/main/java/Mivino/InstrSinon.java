package Mivino;

// Une instruction "Sinon"
class InstrSinon extends Instruction
{
  // Exécution
  public Reponse execute(Livre livre, Page page)
  {
    // On renvoie le code de réponse
    return Reponse.SINON;
  }
}
