package Mivino;

// Une instruction "PagePoubelle"
class InstrPagePoubelle extends Instruction
{
  // L'id de la page à déclarer comme poubelle, ou null
  private Id id;
  


  // Constructeur 1: sans paramètres: définit la page en cours comme poubelle
  InstrPagePoubelle(int l)
  {
    id=null;
    ligne=l;
  }

  
  // Constructeur 2: avec id
  InstrPagePoubelle(Id i, int l)
  {
    id=i;
    ligne=l;
  }


  // Exécution
  public Reponse execute(Livre livre, Page page)
  {
    Page p;
    // Without an id, the page running the instruction becomes the trash page.
    if (id==null) 
      p=page;
    else
      p=livre.page(id);

    // On désigne la page comme poubelle
    livre.defPagePoubelle(p);

    return Reponse.OK;
  }
  
  
  // Debug
  public boolean debug(Livre livre, Page page)
  {
    // No id means the executing page, which needs no lookup.
    if (id==null) return true;
    return verifieId("PagePoubelle",id,livre,ligne);
  }
}
